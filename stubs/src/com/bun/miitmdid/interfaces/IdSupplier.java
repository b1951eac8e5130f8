// Stand-in for the MSA device-id SDK (see core/MdidSdkHelper): the phone's ids.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
