/*
 * Receives calls from JavaScript running in a WebView and passes them on to the hosting
 * MasterActivity. Each bridge method takes one string. Most methods parse it as JSON, read fixed
 * keys and call the matching activity method. login instead posts a message to the activity's
 * handler, and logout ignores its argument. Malformed JSON or a missing key surfaces as a
 * JSONException thrown out of the method.
 */
package com.sp.sdk.demo.my;

import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.sp.sdk.demo.MasterActivity;
import com.sp.sdk.entity.GameData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package-private, so only code in this package can create it; MyWebView registers an instance
 * under the name JavaScriptinterface.
 */
class JavaScriptinterface {
	/**
	 * Must not be null: every method that forwards a call dereferences it without a check.
	 */
	MasterActivity context;
	public JavaScriptinterface(MasterActivity c) {
		context=c;
	}
	/**
	 * 下面的注解一定要加上！！！ 
	 */
	@JavascriptInterface
	public void click(String param){
	
	}
	/**
	 * @param param  type 服务器id serverId
	 * @throws JSONException
	 */
	@JavascriptInterface
	public void  setOnline( String param) throws JSONException{
		// Throws JSONException when param is not a JSON object; getString and getInt also throw on
		// a missing key, so both serverId and type are required.
		JSONObject json_to_data = new JSONObject(param);
		String serverId=json_to_data.getString("serverId");
		// getInt also accepts a numeric string, so "type":"2" yields 2.
		int type=json_to_data.getInt("type");
		context.setOnline(serverId,type);
	}
	/** 
	 * @param param  角色信息的JSON
	 * @throws JSONException
	 */
	@JavascriptInterface
	public void setUserInfo(String param) throws JSONException{
		JSONObject json_to_data = new JSONObject(param);
		
		// The type is stored in the GameData and is also passed separately to the activity.
		int dataType=json_to_data.getInt("type");//type:1角色进入，2角色升级，3创建角色
		
		GameData data = new GameData();  //用户游戏角色的信息，
		data.setDataType(dataType);//type:1角色进入，2角色升级，3创建角色
		// Always sends "0", whatever the page supplies.
		data.setGamemoney("0");//" 用户拥有的游戏币数,同时对应游戏中的值
		data.setLevel(json_to_data.getString("chrlevel"));//用户当前等级" 
		data.setPartyName(json_to_data.getString("guildname"));//"角色所属的帮派名,没有则传null或给空值
		// Both this value and the creation time come from the one createTime key, read as an int,
		// so a timestamp in seconds must fit in 32 bits.
		data.setRolechangeTime(json_to_data.getInt("createTime"));//征友记录修改时间戳(精度到秒),没有则传null或给空
		data.setRoleCTime(json_to_data.getInt("createTime"));//征友记录角色创建时间戳(精度到秒),没有则传null或给空值
		data.setRoleId(json_to_data.getString("chrid")); //角色ID" 
		data.setRoleName(json_to_data.getString("chrname")); //角色名
		// The role type is a fixed value and is not read from the JSON.
		data.setRoleType("战士");//角色类型(战士、法师等)
		// The key here is lowercase serverid, unlike serverId in setOnline.
		data.setServerid(json_to_data.getString("serverid")); //角色所在的服务器id
		data.setServerName(json_to_data.getString("servername"));//角色所在的服务器名称" 
		data.setVip(json_to_data.getString("vip"));//用户的vip登记" 

		context.setUserInfo(data,dataType);
	}
	
	/** 
	 * @throws JSONException
	 */
	@JavascriptInterface
	public void logout(String param) throws JSONException{
		// param is ignored, so any string, even malformed JSON, reaches logout.
		context.logout();
	}
	@JavascriptInterface
	public void login(String param) throws JSONException{
		// Unlike the other methods, login posts what=0 to the activity's handler and does not call
		// the activity directly. Bridge calls arrive on a WebView thread, so the work runs on the
		// handler's looper thread instead. param is ignored.
		Message msg=new Message();
		msg.what=0;
		context.mHandler.sendMessage(msg);
	}
	
	
	@JavascriptInterface
	public void showZhifu(String param) throws JSONException{
		// Logs the raw payload before parsing, so malformed input still shows in the log.
		Log.i("param:",param);
		JSONObject json_to_data = new JSONObject(param);

		// All four values are read as strings and passed on unchanged; any missing key throws
		// before pay is called.
		String price=json_to_data.getString("price");//产品价格（人民币单位：元） 
		String extend_info=json_to_data.getString("extend_info");//传递的额外参数做透传使用，回调积分和元宝的时候会反回给上层 
		String productId=json_to_data.getString("productId");//产品ID 游戏道具的唯一标识 
		String productName=json_to_data.getString("productName");//产品名字 	产品名字	该名称对应于支付后台设置的商品名,用于游戏中订单中增加游戏币，元宝等
		context.pay(price,extend_info, productId,productName);
	}
	
	

}
