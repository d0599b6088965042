package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA SDK's id supplier: the device's advertising ids.
 */
public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
