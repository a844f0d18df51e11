package app.zalbera;

import android.content.Context;

import com.selbetia.pos.library.domainobjects.ZalbeRaAttributes;
import com.selbetia.pos.library.domainobjects.ZalbeRaCapabilities;
import com.selbetia.pos.library.webservices.enums.DeviceType;
import com.selbetia.pos.library.webservices.transferobjects.ProviderConfigDto;

import java.security.PublicKey;
import java.util.List;

/**
 * Payment terminal provider interface.
 */
public interface ZalbeRaProvider {

    /**
     * Create a new ZalbeRaSession.
     *
     * @param context Android context
     * @param attributes ZalbeRaAttributes
     * @param publicKey public key
     * @param config ProviderConfigDto
     * @param callback callback for terminal results
     * @return ZalbeRaSession instance
     */
    ZalbeRaSession createSession(
        Context context,
        ZalbeRaAttributes attributes,
        PublicKey publicKey,
        ProviderConfigDto config,
        ZalbeRaCallback callback
    );

    /**
     * Get ZalbeRaCapabilities for a given hardware id.
     *
     * @param hardwareId the hardware id to check
     * @return ZalbeRaCapabilities describing that hardware's capabilities
     */
    ZalbeRaCapabilities getCapabilities(int hardwareId);

    /**
     * Check if this provider supports the given terminal code over the given connection type.
     *
     * @param deviceCode the terminal code to check
     * @param connectionTypeId the connection type id to check
     * @return true if supported, false otherwise
     */
    boolean isSupported(int deviceCode, int connectionTypeId);

    /**
     * Get the supported connection type ids for a terminal code.
     *
     * @param deviceCode the terminal code
     * @return array of connection type ids
     */
    int[] getCodes(int deviceCode);

    /**
     * Returns the terminal codes compatible with a given DeviceType.
     *
     * @param deviceType the DeviceType
     * @return array of compatible terminal codes
     */
    int[] getDeviceCodes(DeviceType deviceType);

    /**
     * Returns the terminal codes among the allowed codes that the device supports.
     *
     * @param allowedCodes the terminal codes to query
     * @param deviceName the device the app runs on
     * @return array of terminal codes
     */
    int[] getCodesFor(List<Integer> allowedCodes, String deviceName);
}
