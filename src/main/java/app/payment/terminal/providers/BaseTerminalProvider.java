/*
 * Answers provider queries from the TerminalModel table: which hardware codes fit a device type or
 * a device name, plus a model's capabilities, connection type ids and wireless flag. The model ids
 * given at construction narrow only getDeviceCodes and getCodesFor; the other lookups scan every
 * constant. Subclasses such as PropayProvider add session creation.
 */
package app.payment.terminal.providers;

import com.selbetia.pos.library.domainobjects.ZalbeRaCapabilities;
import com.selbetia.pos.library.utils.DeviceHelper;
import com.selbetia.pos.library.webservices.enums.DeviceType;

import app.zalbera.ZalbeRaProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

abstract class BaseTerminalProvider implements ZalbeRaProvider {

	/**
	 * Null means every TerminalModel; a constructor call with no arguments gives an empty array,
	 * so those two listings come back empty.
	 */
	private int[] modelIds;

	BaseTerminalProvider(int... modelIds) {
		this.modelIds = modelIds;
	}

	@Override
	public int[] getDeviceCodes(DeviceType deviceType) {
		List<TerminalModel> tm;
		if (modelIds != null) {
			tm = new ArrayList<>();
			for (int modelId : modelIds) {
				// Each id must name a TerminalModel, because the loop below dereferences every
				// entry.
				tm.add(TerminalModel.findByHardwareId(modelId));
			}
		} else {
			tm = Arrays.asList(TerminalModel.values());
		}

		List<Integer> hardwareIds = new ArrayList<>();
		for (TerminalModel model : tm) {
			// Result order follows modelIds, or enum declaration order when modelIds is null.
			if (model.deviceCapabilities.getSupportedDeviceTypes().contains(deviceType)) {
				hardwareIds.add(model.supportedHardware.id);
			}
		}

		int[] result = new int[hardwareIds.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = hardwareIds.get(i);
		}

		return result;
	}

	@Override
	public ZalbeRaCapabilities getCapabilities(int hardwareId) {
		TerminalModel[] tm = TerminalModel.values();
		for (TerminalModel model : tm) {
			if (model.supportedHardware.id == hardwareId) {
				return model.capabilities;
			}
		}
		// Unknown hardware ids give null, not empty capabilities.
		return null;
	}

	@Override
	public int[] getCodesFor(List<Integer> allowedCodes, String deviceName) {
		List<TerminalModel> availableModels;
		if (modelIds != null) {
			availableModels = new ArrayList<>();
			for (int modelId : modelIds) {
				availableModels.add(TerminalModel.findByHardwareId(modelId));
			}
		} else {
			availableModels = Arrays.asList(TerminalModel.values());
		}

		List<Integer> osModelIds = DeviceHelper.getSupportedHardware(deviceName);
		List<Integer> modelIds = new ArrayList<>();
		if (osModelIds != null) { // keep only hardware listed for this device name
			for (TerminalModel model : availableModels) {
				for (Integer id : osModelIds) {
					if (model.supportedHardware.id == id) {
						modelIds.add(model.supportedHardware.id);
						// The break keeps a model from being added twice when the device list
						// repeats its id.
						break;
					}
				}
			}
		} else { // no list for this device name: take every available model
			for (TerminalModel model : availableModels) {
				modelIds.add(model.supportedHardware.id);
			}
		}

		// intersect with the allowed codes
		List<Integer> results = new ArrayList<>();
		if (allowedCodes != null) {
			for (Integer code1 : modelIds) {
				for (Integer code2 : allowedCodes) {
					// compareTo compares values, not Integer references. Example: models 3, 5, 7,
					// device list {7, 3} and allowed {3, 9} give modelIds [3, 7] and result [3].
					if (code1.compareTo(code2) == 0) {
						results.add(code2);
						break;
					}
				}
			}
		} else { // no allowed codes given
			results.addAll(modelIds);
		}

		int[] result = new int[results.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = results.get(i);
		}

		return result;
	}

	@Override
	public int[] getCodes(int deviceCode) {
		TerminalModel[] tm = TerminalModel.values();
		for (TerminalModel m : tm) {
			if (m.supportedHardware.id == deviceCode) {
				// Connection type ids come out in the model's listed order; an unknown device code
				// gives null, not an empty array.
				int[] ret = new int[m.connectionTypes.length];
				for (int i = 0; i < m.connectionTypes.length; i++) {
					ret[i] = m.connectionTypes[i].connectionType.id;
				}
				return ret;
			}
		}
		return null;
	}

	@Override
	public boolean isSupported(int deviceCode, int connectionTypeId) {
		TerminalModel[] tm = TerminalModel.values();
		for (TerminalModel m : tm) {
			if (m.supportedHardware.id == deviceCode) {
				for (TerminalConnection connectionType : m.connectionTypes) {
					if (connectionType.connectionType.id == connectionTypeId) {
						// Returns the connection's wireless flag, so a listed wired connection
						// such as AudioJack gives false, just like an unlisted one.
						return connectionType.wireless;
					}
				}
			}
		}
		return false;
	}
}
