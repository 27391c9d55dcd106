// Plain stand-in for the MSA OAID SDK's IIdentifierListener (the device-id SDK cannot run here): told the ids.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
