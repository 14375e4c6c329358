package aqf.bean.parameter;

/**
 * Request parameters of the Shanghai/Shenzhen ranking lists: list type, plus the plate, paging and
 * sort of {@link PlateServiceParam}.
 */
public class HSServiceParam extends PlateServiceParam {

    private String type = "";

    public HSServiceParam() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
