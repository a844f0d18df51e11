/*
 * Saves a list of hardware selections on the device and then reports them to the server for the
 * current register. onPreExecute writes receipt printer and swiper items to local settings before
 * doInBackground starts, so local settings change even if the upload fails. doInBackground turns
 * each item whose hardware id is not -1 into a RegisterHardwareDto and POSTs the list with the
 * session's token. Items with hardware id -1 are left out of the upload but still take part in
 * local storage.
 */
package com.selbetia.posmobile.task;

import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.HardwareType;
import com.selbetia.pos.library.webservices.enums.HttpStatusCode;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.pos.library.webservices.transferobjects.RegisterHardwareDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterHardwareListDto;
import com.selbetia.pos.library.webservices.transferobjects.StatusResponseDto;
import app.pos.api.PosApiClient;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.util.TerminalHelper;

import java.util.ArrayList;
import java.util.List;

public class UpdateRegisterListTask extends ApiTask<Void, StatusResponseDto>
{
	private static final String TAG = "com.selbetia.posmobile.b.s";
	/**
	 * Read by both onPreExecute and doInBackground; the list is kept as given, not copied.
	 */
	private List<HardwareItem> hardwareItems;

	public UpdateRegisterListTask(List<HardwareItem> hardwareItems)
	{
		this.hardwareItems = hardwareItems;
	}

	private RegisterHardwareListDto buildRegisterHardwareList()
	{
		RegisterHardwareListDto registerHardwareListDto = new RegisterHardwareListDto();
		List<RegisterHardwareDto> registerHardwareDtoList = new ArrayList<>();
		// An empty list yields a DTO holding an empty hardware list, not null.
		for (HardwareItem hardwareItem : hardwareItems)
		{
			RegisterHardwareDto dto = toRegisterHardwareDto(hardwareItem);
			if (dto != null) {
				registerHardwareDtoList.add(dto);
			}
		}
		registerHardwareListDto.setRegisterHardwareList(registerHardwareDtoList);
		return registerHardwareListDto;
	}

	private void storeHardwareLocally() {
		for (HardwareItem hardwareItem : hardwareItems)
		{
			// Local storage goes by the item's own hardwareType, while the upload derives the type
			// from the hardware id, so the two can differ for the same item.
			if (HardwareType.ReceiptPrinter.equals(hardwareItem.hardwareType)) {
				TerminalHelper.savePrinterSettings(
						hardwareItem.hardwareId,
						hardwareItem.connectionTypeId,
						hardwareItem.address,
						hardwareItem.port);
			}
			else if (HardwareType.Swiper.equals(hardwareItem.hardwareType)) {
				// Items built with the six-argument constructor leave agencyRegisterTemplateId at its
				// default of 0.
				TerminalHelper.saveAgencyTerminalSettings(
						hardwareItem.agencyRegisterTemplateId,
						hardwareItem.hardwareId,
						hardwareItem.connectionTypeId,
						hardwareItem.address,
						hardwareItem.port,
						hardwareItem.serialNumber
				);
			}
			else
			{
				// Other types are only logged and skipped; the loop carries on with the next item.
				AppLogger.logWarning(TAG, "Selected hardware type: " + hardwareItem.hardwareType + " is not supported to store locally");
			}
		}
	}

	@Override
	protected void onPreExecute()
	{
		// Runs before doInBackground, so the settings are saved before the network call starts.
		storeHardwareLocally();
	}

	@Override
	protected Response<StatusResponseDto> doInBackground(Void... voidAry)
	{
		startTrace("MobileUpdateRegisterListTask", "POST");

		String authToken = SessionManager.getAuthToken();
		RegisterHardwareListDto registerHardwareListDto = buildRegisterHardwareList();
		// The request's register id comes from AppSettings, not from the items.
		int registerId = AppSettings.getRegisterId();

		// Make api call to the server
		Response<StatusResponseDto> response = getResponse(PosApiClient.updateRegisterHardware(authToken, registerId, registerHardwareListDto));
		// A failed upload is only logged; the response is still returned for the caller to handle.
		if(response.getDto() == null || response.getHttpStatusCode() != HttpStatusCode.OK) {
			AppLogger.logWarning(TAG, "Failed to updated server settings.");
		}

		stopTrace();

		return response;
	}

	private RegisterHardwareDto toRegisterHardwareDto(HardwareItem hardwareItem)
	{

		RegisterHardwareDto dto = null;
		SupportedHardware supportedHardwareForTypeAndAddress = SupportedHardware.fromId(hardwareItem.hardwareId);

		// An id of -1 yields null, which buildRegisterHardwareList drops.
		if(hardwareItem.hardwareId != -1)
		{
			HardwareType hardwareType = null;

			// An id that fromId does not recognise still produces a DTO, with null hardware type
			// and null supported hardware.
			if(supportedHardwareForTypeAndAddress != null)
			{
				hardwareType = supportedHardwareForTypeAndAddress.hardwareType;
			}

			dto = new RegisterHardwareDto();
			dto.setHardwareType(hardwareType);
			dto.setSupportedHardware(supportedHardwareForTypeAndAddress);
			dto.setConnectionType(ConnectionType.fromId(hardwareItem.connectionTypeId));
			dto.setAddress(hardwareItem.address);
			// The port is sent as text, e.g. 9100 becomes "9100" and 0 becomes "0".
			dto.setPort(String.valueOf(hardwareItem.port));
			dto.setSerialNumber(hardwareItem.serialNumber);
		}

		return dto;
	}

	/**
	 * Holder for one hardware selection; its fields are package-visible and read directly by this
	 * task.
	 */
	public static class HardwareItem
	{
		int agencyRegisterTemplateId;
		int hardwareId;
		int connectionTypeId;
		String address;
		int port;
		String serialNumber;
		HardwareType hardwareType;

		public HardwareItem(int agencyRegisterTemplateId, int hardwareId, int connectionTypeId, String address, int port, String serialNumber, HardwareType hardwareType)
		{
			this.agencyRegisterTemplateId = agencyRegisterTemplateId;
			init(hardwareId, connectionTypeId, address, port, serialNumber, hardwareType);
		}

		public HardwareItem(int hardwareId, int connectionTypeId, String address, int port, String serialNumber, HardwareType hardwareType)
		{
			init(hardwareId, connectionTypeId, address, port, serialNumber, hardwareType);
		}

		/**
		 * Shared by both constructors, so they differ only in whether agencyRegisterTemplateId is
		 * set.
		 */
		private void init(int hardwareId, int connectionTypeId, String address, int port, String serialNumber, HardwareType hardwareType)
		{
			this.hardwareId = hardwareId;
			this.connectionTypeId = connectionTypeId;
			this.address = address;
			this.port = port;
			this.serialNumber = serialNumber;
			this.hardwareType = hardwareType;
		}
	}
}
