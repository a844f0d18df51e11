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
     * Get ZalbeRaCapabilities for a given provider code.
     *
     * @param providerCode the provider code to check
     * @return ZalbeRaCapabilities describing this provider's capabilities
     */
    ZalbeRaCapabilities getCapabilities(int providerCode);

    /**
     * Check if this provider supports the given terminal code.
     *
     * @param terminalCode the terminal code to check
     * @param gatewayCode the gateway code to check
     * @return true if supported, false otherwise
     */
    boolean isSupported(int terminalCode, int gatewayCode);

    /**
     * Get the supported terminal codes for a gateway code.
     *
     * @param gatewayCode the gateway code
     * @return array of terminal codes
     */
    int[] getCodes(int gatewayCode);

    /**
     * Returns the terminal codes compatible with a given DeviceType.
     *
     * @param deviceType the DeviceType
     * @return array of compatible terminal codes
     */
    int[] getDeviceCodes(DeviceType deviceType);

    /**
     * Returns the terminal codes for the given gateway codes.
     *
     * @param gatewayCodes the gateway codes to query
     * @param providerName the provider identifier
     * @return array of terminal codes
     */
    int[] getCodesFor(List<Integer> gatewayCodes, String providerName);
}
