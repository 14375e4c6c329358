package aqf.utils.reflect;

/**
 * 适配器拦截器，通过适配器的addInterceptor()加入，对每条解析出的记录进行处理。
 * @param <T> 每条json记录封装到bean里面传入到本函数，本函数返回的对象会加入到解析结果中。
 */
public interface TypeAdapterInterceptor<T> {

    /**
     * 需要返回T类型的bean对象，对象会添加到解析结果中
     * @param tBean 每条json记录封装到bean里面传入到本函数。
     * @return T类型的bean对象
     */
    T intercept(T tBean);

}
