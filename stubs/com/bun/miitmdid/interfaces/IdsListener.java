package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA SDK's listener type: told whether ids are supported, and given them.
 */
public interface IdsListener {
    void onIds(boolean isSupport, IdSupplier supplier);
}
