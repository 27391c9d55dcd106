// Plain stand-in for the MSA OAID SDK's IdSupplier (the device-id SDK needs a native library and a vendor
// service): whether an OAID is available, and the OAID.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
