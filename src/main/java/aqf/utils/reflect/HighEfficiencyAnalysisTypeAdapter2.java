/*
 * Parses the same envelope as HighEfficiencyAnalysisTypeAdapter, but each "results" row is a mixed
 * array describing one StockCodeKLineBean. The first string in the row is split into market and
 * code, and the second string is the name. A number sets the count, and a nested array of arrays
 * yields the rows of the bean's array. Each nested row becomes a dataClass instance filled through
 * ObjectUtil.setDataToField with fieldHashMap, then optionally passed through the interceptor.
 * Every row bean is added to the returned HighEfficiencyAnalysisObjectBean, whatever fields it
 * ended up with.
 */
package aqf.utils.reflect;

import aqf.bean.HighEfficiencyAnalysisObjectBean;
import aqf.bean.StockCodeKLineBean;
import aqf.utils.ObjectUtil;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;

public class HighEfficiencyAnalysisTypeAdapter2<T> extends TypeAdapter {

    private Class dataClass;
    private LinkedHashMap<Integer, String> fieldHashMap;

    public HighEfficiencyAnalysisTypeAdapter2(Class dataClass, LinkedHashMap<Integer, String> fieldHashMap) {
        this.dataClass = dataClass;
        this.fieldHashMap = fieldHashMap;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object o) throws IOException {

    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        String tagName;
        HighEfficiencyAnalysisObjectBean<StockCodeKLineBean<T>> highEfficiencyAnalysisObjectBean = new HighEfficiencyAnalysisObjectBean<>();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            tagName = jsonReader.nextName();
            switch (tagName) {
                case "results":
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        StockCodeKLineBean<T> stockCodeKLineBean = new StockCodeKLineBean<>();
                        jsonReader.beginArray();
                        // count counts only string tokens, so numbers and arrays do not shift the
                        // positions. For example, ["XY1234", "Name", 5, [[...]]] gives market
                        // "XY", code "1234", name "Name" and count 5, and any third or later
                        // string is skipped.
                        int count = 0;
                        while (jsonReader.hasNext()) {
                            JsonToken jsonToken = jsonReader.peek();
                            if (jsonToken == JsonToken.STRING) {
                                if (count == 0) {
                                    String codeMarket = jsonReader.nextString();
                                    // The first string must be at least two characters long, or
                                    // substring throws StringIndexOutOfBoundsException.
                                    stockCodeKLineBean.setMarket(codeMarket.substring(0, 2));
                                    stockCodeKLineBean.setCode(codeMarket.substring(2, codeMarket.length()));
                                } else if (count == 1) {
                                    stockCodeKLineBean.setName(jsonReader.nextString());
                                } else {
                                    jsonReader.skipValue();
                                }
                                count++;
                            } else if (jsonToken == JsonToken.NUMBER) {
                                // Each number overwrites the count, so the last number in the row
                                // wins. nextInt throws NumberFormatException for a value such as
                                // 1.5.
                                stockCodeKLineBean.setCount(jsonReader.nextInt());
                            } else if (jsonToken == JsonToken.BEGIN_ARRAY) {
                                    jsonReader.beginArray();
                                    while (jsonReader.hasNext()) {
                                        // Each element of the nested array must itself be an
                                        // array, or beginArray throws IllegalStateException.
                                        jsonReader.beginArray();
                                        T tBean = null;
                                        try {
                                            tBean = (T) ObjectUtil.newTclass(dataClass);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Each call must consume at least one value, or this loop
                                        // does not end.
                                        while (jsonReader.hasNext()) {
                                            ObjectUtil.setDataToField(fieldHashMap, tBean, jsonReader, dataClass);
                                        }
                                        jsonReader.endArray();
                                        if (this.typeAdapterInterceptor != null) {
                                            // The interceptor's return value, even null, replaces
                                            // the bean that is added.
                                            tBean = this.typeAdapterInterceptor.intercept(tBean);
                                        }
                                        stockCodeKLineBean.getArray().add(tBean);
                                    }
                                    jsonReader.endArray();
                            } else {
                                // Booleans, nulls and objects in a row are skipped without
                                // changing count.
                                jsonReader.skipValue();
                            }
                        }
                        jsonReader.endArray();
                        highEfficiencyAnalysisObjectBean.getResults().add(stockCodeKLineBean);

                    }
                    jsonReader.endArray();
                    break;
                case "errorInfo":
                    highEfficiencyAnalysisObjectBean.setErrorInfo(jsonReader.nextString());
                    break;
                case "errorNo":
                    highEfficiencyAnalysisObjectBean.setErrorNo(jsonReader.nextString());
                    break;
                default:
                    jsonReader.skipValue();
                    break;

            }
        }
        jsonReader.endObject();
        return highEfficiencyAnalysisObjectBean;
    }


    /**
     * Null until addInterceptor is called, and is applied only to the nested k-line beans, not to
     * the StockCodeKLineBean itself.
     */
    private TypeAdapterInterceptor<T> typeAdapterInterceptor;

    public HighEfficiencyAnalysisTypeAdapter2 addInterceptor(TypeAdapterInterceptor typeAdapterInterceptor) {
        this.typeAdapterInterceptor = typeAdapterInterceptor;
        return this;
    }
}
