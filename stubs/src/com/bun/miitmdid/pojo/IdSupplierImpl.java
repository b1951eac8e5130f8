// Stand-in for the MSA device-id SDK (see core/MdidSdkHelper): a supplier holding the ids; a new
// one holds none (an empty OAID).
package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

public class IdSupplierImpl implements IdSupplier {
    private final String oaid;

    public IdSupplierImpl() {
        this("");
    }

    public IdSupplierImpl(String oaid) {
        this.oaid = oaid;
    }

    @Override
    public String getOAID() {
        return oaid;
    }
}
