/*
 * Holds one OBD message (a command code, a text payload, a crc value, a sequence number and
 * firmware bytes) and carries it between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the five fields in the same order and with matching calls, or the
 * values read back land in the wrong fields.
 */
package com.elvera.obdlib.utils.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.didi.hotpatch.Hack;

import java.util.Arrays;

public class ObdMessage implements Parcelable{
	private Integer cmd;
	private String msg;
	private Integer crc;
	private Integer seqNo;
	private byte[] fwData;
	
	public ObdMessage() {
		// Never runs; only references Hack
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}
	
	public Integer getCmd() {
		return cmd;
	}
	public void setCmd(Integer cmd) {
		this.cmd = cmd;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setCrc(Integer crc) {
		this.crc = crc;
	}
	public void setSeqNo(Integer seqNo) {
		this.seqNo = seqNo;
	}
	
	@Override
	public String toString() {
		return "Message{" +
				"cmd=" + cmd +
				", msg='" + msg + '\'' +
				", crc=" + crc +
				", seqNo=" + seqNo +
				", fwData=" + Arrays.toString(fwData) +
				'}';
	}

	@Override
	public int describeContents(){return 0;}
	@Override
	public void writeToParcel(Parcel dest, int flags){
		// The Integer fields go through writeValue so that a null survives the round trip; the
		// constructor reads them back with readValue.
		dest.writeValue(cmd);
		dest.writeString(msg);
		dest.writeValue(crc);
		dest.writeValue(seqNo);
		dest.writeByteArray(fwData);
	}
	
	public static final Parcelable.Creator<ObdMessage> CREATOR = new Parcelable.Creator<ObdMessage>(){
		{
			// Never runs; only references Hack
			if (Boolean.FALSE) {
				try {
					System.out.println(Hack.class);
				} catch (Throwable e) {}
			}
		}

		@Override
		public ObdMessage createFromParcel(Parcel source){ return new ObdMessage(source); }
		@Override
		public ObdMessage[] newArray(int size){return new ObdMessage[size];}
	};
	
	protected ObdMessage(Parcel in){
		// Each cast expects an Integer or null at this position, so a Parcel written in another
		// order fails with ClassCastException.
		this.cmd=(Integer) in.readValue(Integer.class.getClassLoader());
		this.msg=in.readString();		
		this.crc=(Integer) in.readValue(Integer.class.getClassLoader());
		this.seqNo=(Integer) in.readValue(Integer.class.getClassLoader());
		// fwData has no setter in this class, so it is only filled from a Parcel; a null array
		// written by writeByteArray comes back as null.
		this.fwData = in.createByteArray();
	}
}
