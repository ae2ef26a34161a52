/*
 * Parses the phone-parameter response for LogoActivity. It starts an image download when the
 * server's update time differs from the one last stored in the Phoneparaminfo preferences. Only
 * success is handled, and any exception during parsing is swallowed.
 */
package cn.ralledor.sxphone.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import cn.ralledor.sxphone.app.util.ResultHandler;

import org.json.JSONArray;
import org.json.JSONObject;

class VersionInfoCallback extends ResultHandler {
	final LogoActivity activity;

	VersionInfoCallback(LogoActivity arg1) {
		super();
		activity = arg1;
	}

	@Override
	protected void onError(String arg1) {
	}

	@Override
	protected void onFailure(String arg1) {
	}

	@Override
	protected void onSuccess(Object arg1) {
		this.parseUpdateParams(((String)arg1));
	}

	@Override
	protected void onUnknownMessage(Message msg) {
	}

	@Override
	protected void onWarning(String arg1) {
	}

	protected void parseUpdateParams(String content) {
		try {
			this.activity.spn = this.activity.getSharedPreferences("Phoneparaminfo", Context.MODE_PRIVATE);
			String updateTimeNew = this.activity.spn.getString("UpdateTimeNew", "");
			// The content must be a JSON array; only its first element is read, and an empty array
			// does nothing.
			JSONArray v5 = new JSONArray(content);
			if(v5.length() == 0) {
				return;
			}

			JSONObject v0 = v5.getJSONObject(0);
			String v1 = v0.optString("isactive");
			if("0".equals(v1)) {
				return;
			}

			// optString gives an empty string for a missing isactive, which is treated like "0".
			if("".equals(v1)) {
				return;
			}

			v1 = v0.optString("updatetime");
			String v2 = v0.optString("paramvalue");
			if(!updateTimeNew.equals(v1)) {
				// The new time is committed before the download starts, so a later response with
				// the same time does not start it again.
				SharedPreferences.Editor v0_1 = this.activity.spn.edit();
				v0_1.putString("UpdateTimeNew", v1);
				v0_1.commit();
				this.activity.startImageDownloadService(v2);
			}

			return;
		}
		catch(Exception v0_2) {
			return;
		}
	}
}
