/*
 * Lists the response and report message types the OBD device sends, each with a command code, a
 * category, a description and two comma-separated strings that name the payload fields and give a
 * type token for each. A static map keyed by code and category lets a parser turn a received code
 * back into its constant through fromCode.
 */
package com.elvera.obdlib.utils.param;

import com.didi.hotpatch.Hack;

import java.util.HashMap;

public enum ObdAckType {
	SET_OBD_MODE_ACK(0x11,0,"开启停止obd上报数据-响应","respCode","1"),
	REPORT_OBD_DATA_ACK(2,0,"obd上报数据","timeStamp,msgType,content","4,1,STR"),
	GET_DEVICE_INFO_ACK(0x13,0,"获取obd设备信息-响应","deviceId,hardwareVersion,firmwareVersion","4,4,4"),
	GET_CAR_INFO_ACK(0x14,0,"获取车辆信息-响应","timeStamp,protocolType,voltage,carInfoContent","4,1,2,STR"),
	SET_WORK_PARAMS_ACK(0x15,0,"设置obd工作参数-响应","respCode","1"),
	GET_WORK_PARAMS_ACK(0x16,0,"获取obd工作参数-响应","workParams:id|value","1|4"),
	REPORT_DEBUG_DATA_ACK(0x07,0,"上报调试数据","timeStamp,dbgMsgType,dbgMsgContent","4,1,STR"),

	FW_DOWNLOAD_START_ACK(0x18,0,"升级包的第一包-响应","returnCode","1"),
	FW_DOWNLOAD_CONTINUE_ACK(0x19,0,"升级包的中间包-响应","returnCode","1"),
	FW_DOWNLOAD_LAST_ACK(0x1a,0,"升级包的最后一包-响应","returnCode","1"),
	FW_UPGRADE_ACK(0x1b,0,"开始升级-响应","returnCode","1");

	/**
	 * Keys have the form "code_category"; FW_UPGRADE_ACK, for example, has code 0x1b = 27 and
	 * category 0, so its key is "27_0". Two constants with the same pair would share a key, and
	 * the one declared later would win.
	 */
	private static HashMap<String, ObdAckType> lookup  = new HashMap<>();

	static {
		lookup.clear();

		for (ObdAckType cmdType : ObdAckType.values())
			lookup.put(cmdType.getCode() + "_" +cmdType.getCategory(), cmdType);
	}

	private String description;
	private Integer category; 
	private Integer code;
	private String fieldNames;
	private String fieldTypes;

	private ObdAckType(Integer code, Integer category, String description, String... fieldNamesTypes){
		this.description = description;
		this.category = category;
		this.code = code;
		// Field names and types are kept only when exactly two strings follow the description;
		// otherwise both stay null.
		if((fieldNamesTypes!=null) && (fieldNamesTypes.length == 2)){
			fieldNames = fieldNamesTypes[0];
			fieldTypes = fieldNamesTypes[1];
		}
		// Never runs; only references Hack
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}

	/**
	 * Builds the same "code_category" key as the static block and returns null for a pair that no
	 * constant has, so callers must check the result.
	 */
	public static ObdAckType fromCode(int code, int category) {
		return lookup.get(code + "_" +category);
	}

	public Integer getCategory(){
		return category;
	}

	public String getFieldNames() {
		return fieldNames;
	}

	public String getFieldTypes() {
		return fieldTypes;
	}
	
    public Integer getCode() {
        return code;
    }

}
