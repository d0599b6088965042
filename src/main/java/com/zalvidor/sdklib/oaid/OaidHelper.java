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

    private AppIdsUpdater _listener;
    private static OaidHelper oaidHelper;
	
	/**
	 * Created lazily on the first call.
	 */
	public static OaidHelper getInstance(){
		if (oaidHelper == null) {
			oaidHelper = new OaidHelper();
		}
		return oaidHelper;
	}

	public void getDeviceIds(Context cxt)
	{
		System.currentTimeMillis();
		int nres = CallFromReflect(cxt);
		System.currentTimeMillis();

		Log.d(getClass().getSimpleName(), "return value: " + String.valueOf(nres));
	}
	
	/**
	 * Returns the InitSdk result code; the ids themselves arrive only through the callback.
	 */
	public int CallFromReflect(Context cxt){
		return MdidSdkHelper.InitSdk(cxt, true, (boolean b, IdSupplier _supplier) -> {
			// With no supplier nothing is stored, so DeviceUtil keeps its earlier OAID.
			if (_supplier == null) {
				return;
			}
			String oaid = _supplier.getOAID();
			// Stored before the listener check, so ReyunDelegate.init can read it even when no
			// listener is set.
			DeviceUtil.setmOAID(oaid);
			LogUtil.print("OpenInstallHelper------------"+oaid);
			String vaid = _supplier.getVAID();
			String aaid = _supplier.getAAID();
			String supplier = "support: " + (b?"true":"false") + "\n";
			String OAID = "OAID: " + oaid + "\n";
			String VAID = "VAID: " + vaid + "\n";
			String AAID = "AAID: " + aaid + "\n";
			String shows = supplier + OAID + VAID + AAID;
			if (_listener != null) {
				_listener.OnIdsAvalid(shows);
			}
		});
	}
}
