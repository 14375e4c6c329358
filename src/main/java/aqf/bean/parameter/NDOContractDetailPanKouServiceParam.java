/*
 * Adds a SecurityID, null until set, to the inherited StockDetailChartServiceParam request fields.
 */
package aqf.bean.parameter;

public class NDOContractDetailPanKouServiceParam extends StockDetailChartServiceParam {
	private String SecurityID;//期货合约
	
	public String getSecurityID() {
		return SecurityID;
	}

	public void setSecurityID(String securityID) {
		SecurityID = securityID;
	}

}
