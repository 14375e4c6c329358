package info.aqf.utils;

/**
 * The info requests' name for {@link aqf.utils.BeanUtils}; the mapping is that class's.
 */
public class BeanUtils extends aqf.utils.BeanUtils {

    private BeanUtils() {
    }
}
