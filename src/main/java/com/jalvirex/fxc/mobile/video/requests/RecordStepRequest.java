/*
 * When the scheduler calls handler, the stored map loses its url entry and gains function number
 * 501303. recordStep then sends it over the socket channel under the COMMON_URL_SOA url name, with
 * a header carrying message type 0, the company id and the system id given to the constructor. The
 * reply goes to the listener passed in.
 */
package com.jalvirex.fxc.mobile.video.requests;

import android.support.annotation.NonNull;

import com.android.jalvirex.framework.compatible.CallBack;
import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.ProtocolType;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.thinkive.framework.network.socket.SocketRequestBean;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 视频见证上行操作步骤记录
 */
public class RecordStepRequest implements CallBack.SchedulerCallBack{

	private String mSystemId;
	private HashMap<String,String> mParameter;
	private ResponseListener<JSONObject> listener;

	public RecordStepRequest(@NonNull String systemId, HashMap<String, String> parameter, ResponseListener<JSONObject> listener) {
		mSystemId = systemId;
		mParameter = parameter;
		this.listener = listener;
	}

	@Override
	public void handler(MessageAction messageAction) {
		mParameter.remove("url");
		mParameter.put("funcNo", "501303");
		recordStep(mParameter);
	}

	/**
	 * Can also be called directly with any map, which is then sent as is, without the url removal
	 * or the funcNo set by handler.
	 */
	public void recordStep(HashMap<String,String> param){
		SocketRequestBean socketRequestBean = new SocketRequestBean();
		socketRequestBean.setUrlName("COMMON_URL_SOA");

		HashMap<String,String> header = new HashMap<String, String>();
		header.put("msgType","0");
		header.put("companyId","TFZQ");
		header.put("systemId",mSystemId);
		socketRequestBean.setHeader(header);
		socketRequestBean.setParam(param);
		socketRequestBean.setProtocolType(ProtocolType.SOCKET);

		NetWorkService.getInstance().request(socketRequestBean,listener);
	}
}
