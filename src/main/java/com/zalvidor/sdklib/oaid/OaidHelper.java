/*
 * Starts the MDID device identifier SDK and stores the OAID it delivers in DeviceUtil, where
 * ReyunDelegate reads it during its init. The callback also formats the support flag and the OAID,
 * VAID and AAID into one text block for the optional listener.
 */
package com.zalvidor.sdklib.oaid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.zalvidor.commonlib.utils.DeviceUtil;
import com.zalvidor.commonlib.utils.LogUtil;

public class OaidHelper {
    public interface AppIdsUpdater {
        public void OnIdsAvalid(String ids);
    }

    private AppIdsUpdater listener;
    private static OaidHelper oaidHelper;
	
	/**
	 * Creates the shared instance lazily on the first call.
	 */
	public static OaidHelper getInstance(){
		if (oaidHelper == null) {
			oaidHelper = new OaidHelper();
		}
		return oaidHelper;
	}

	public void getDeviceIds(Context cxt)
	{
		int nres = initMdidSdk(cxt);

		Log.d(getClass().getSimpleName(), "return value: " + nres);
	}
	
	public int initMdidSdk(Context cxt){
		// Returns the code from InitSdk; the ids arrive later through the callback, which does
		// nothing when the supplier is null.
		return MdidSdkHelper.InitSdk(cxt, true, (boolean isSupport, IdSupplier supplier) -> {
			if (supplier == null) {
				return;
			}
			String oaid = supplier.getOAID();
			DeviceUtil.setmOAID(oaid);
			LogUtil.print("OpenInstallHelper------------"+oaid);
			String shows = "support: " + isSupport + "\n"
					+ "OAID: " + oaid + "\n"
					+ "VAID: " + supplier.getVAID() + "\n"
					+ "AAID: " + supplier.getAAID() + "\n";
			if (listener != null) {
				listener.OnIdsAvalid(shows);
			}
		});
	}
}
