/*
 * Captures List<ChargeMode> as a runtime type so Gson can parse template arrays.
 */
package app.util;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.DrivingMeter.data.entity.ChargeMode;

import java.util.List;

public final class ChargeModeListType extends TypeToken<List<ChargeMode>> { }
