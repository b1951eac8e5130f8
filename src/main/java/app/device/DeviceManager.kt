package app.device

import app.crypto.LocalStorage
import java.util.UUID

/** This install's device id: a random UUID made on first use and kept in the SDK's storage. */
object DeviceManager {
    val uuid: String by lazy {
        LocalStorage.getStringOrNull("device_uuid")
            ?: UUID.randomUUID().toString().also { LocalStorage.putString("device_uuid", it) }
    }
}
