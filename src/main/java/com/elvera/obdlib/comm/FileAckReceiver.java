/*
 * Forwards file-transfer acknowledgements from local broadcasts to its FileSender. On action
 * ACTION_DATA_AVAILABLE it reads the ObdMessage extra msg, routes cmd 24 and 25 to onPacketAck,
 * and routes cmd 26 to onFinalAck. Other actions and cmds are ignored.
 */
package com.elvera.obdlib.comm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.elvera.obdlib.utils.message.ObdMessage;

class FileAckReceiver extends BroadcastReceiver {
	final FileSender sender;
	
	FileAckReceiver(FileSender sender) {
		super();
		this.sender = sender;
		// never executed; only references Hack
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {
			}
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(TextUtils.equals(intent.getAction(), "ACTION_DATA_AVAILABLE")) {
			ObdMessage msg = (ObdMessage) intent.getParcelableExtra("msg");
			switch(msg.getCmd()) {
			case 24:
				sender.onPacketAck(msg);
				break;
			case 25:
				sender.onPacketAck(msg);
				break;
			case 26:
				sender.onFinalAck(msg);
				break;
			}
		}
	}
}
