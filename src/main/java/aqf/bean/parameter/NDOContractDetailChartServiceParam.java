/*
 * Adds a SecurityID to the inherited chart request fields of StockDetailChartServiceParam.
 */
package aqf.bean.parameter;

/**
 * 历史K线服务请求参数对象 
 */
public class NDOContractDetailChartServiceParam extends StockDetailChartServiceParam {
	private String SecurityID;
	
	public String getSecurityID() {
		return SecurityID;
	}

	public void setSecurityID(String securityID) {
		SecurityID = securityID;
	}

}
