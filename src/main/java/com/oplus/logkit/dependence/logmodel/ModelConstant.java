/*
 * Groups fixed option tables into nested classes: QXDM device-type values, file-count choices and
 * type keys, a camera value table, and modem size choices. The private size and count constants
 * are used only to build the public arrays, so each array entry is a plain int.
 */
package com.oplus.logkit.dependence.logmodel;

public class ModelConstant {

    /**
     * Every size step below is a multiple of this base, so LOG_SIZE_1G is 100 * 10 = 1000 and
     * LOG_SIZE_60G is 100 * 600 = 60000.
     */
    public static final int LOG_SIZE_BASE = 100;

    private static final int LOG_SIZE_1G = LOG_SIZE_BASE * 10;

    private static final int LOG_SIZE_3G = LOG_SIZE_BASE * 30;

    private static final int LOG_SIZE_5G = LOG_SIZE_BASE * 50;

    /**
     * Used only by the cloud modem size list, which offers 6000 where the dev list offers 5000.
     */
    private static final int LOG_SIZE_6G = LOG_SIZE_BASE * 60;

    private static final int LOG_SIZE_10G = LOG_SIZE_BASE * 100;

    private static final int LOG_SIZE_20G = LOG_SIZE_BASE * 200;

    private static final int LOG_SIZE_60G = LOG_SIZE_BASE * 600;

    private static final int LOG_NUM_10 = 10;

    private static final int LOG_NUM_30 = 30;

    private static final int LOG_NUM_50 = 50;

    /**
     * Like LOG_SIZE_6G, this appears only in the cloud count list.
     */
    private static final int LOG_NUM_60 = 60;

    private static final int LOG_NUM_100 = 100;

    private static final int LOG_NUM_200 = 200;

    private static final int LOG_NUM_600 = 600;

    public static final class QXDMModelConst {

        public static final int[] DEVICE_TYPE_VALUE = {-1, 1, 2, 3, 4, 5, 11, 12, 13, 14, 16};

        /**
         * Six dev choices in ascending order from 10 to 600. The cloud list below has four, from
         * 10 to 100, with 60 in place of 50.
         */
        public static final int[] DEV_QXDM_LOG_NUM_VALUES = {LOG_NUM_10, LOG_NUM_30, LOG_NUM_50, LOG_NUM_100,
                LOG_NUM_200, LOG_NUM_600};

        public static final int[] CLOUD_QXDM_LOG_NUM_VALUES = {LOG_NUM_10, LOG_NUM_30, LOG_NUM_60, LOG_NUM_100};

        /**
         * String keys for QXDM log types. In places the values differ from the constant names:
         * QXDM_TYPE_RECHARGE is "power" and QXDM_TYPE_CALL_PB is "modem_call_pb".
         */
        public static final String QXDM_TYPE_GPS = "gps";

        public static final String QXDM_TYPE_GPS_MODEM = "gps_modem";

        public static final String QXDM_TYPE_RECHARGE = "power";

        public static final String QXDM_TYPE_SENSOR = "sensor";

        public static final String QXDM_TYPE_MODEM_RF = "modem_rf";

        public static final String QXDM_TYPE_WIFI = "wifi";

        public static final String QXDM_TYPE_BLUETOOTH = "bluetooth";

        public static final String QXDM_TYPE_CUSTOM_CONFIG = "customConfig";

        public static final String QXDM_TYPE_NONE = "none";

        public static final String QXDM_TYPE_AUDIO = "audio";

        public static final String QXDM_TYPE_MODEM_VOICE = "modem_voice";

        public static final String QXDM_TYPE_MODEM_DATA = "modem_data";

        public static final String QXDM_TYPE_MODEM_SIMCARD = "modem_simcard";

        public static final String QXDM_TYPE_MODEM_REG_PB = "modem_reg_pb";

        public static final String QXDM_TYPE_MODEM_DATA_PB = "modem_data_pb";

        public static final String QXDM_TYPE_CALL_PB = "modem_call_pb";

        public static final String QXDM_TYPE_CUSTOM_PB = "modem_custom_pb";

        public static final String QXDM_TYPE_MODEM_CUSTOM = "modem_custom";

        public static final String QXDM_TYPE_CUSTOM_POWER = "custom_power";

        public static final String QXDM_TYPE_CUSTOM_POWER_NEW = "custom_power_new";

        public static final String QXDM_TYPE_DEFAULT = "default";
    }

    public static final class CameraModelConst {

        public static final int[] CAMERA_DEBUG_CLOSE_VALUES = {0, 1, 1, 1, 3, 3, 3, 1, 0, 0};
    }

    public static final class ModemModelConst {

        /**
         * The dev list runs from 1000 up to 60000 in six steps. The cloud list below stops at
         * 10000 and uses 6000 instead of 5000.
         */
        public static final int[] DEV_MODEM_LOG_SIZE_VALUES = {LOG_SIZE_1G, LOG_SIZE_3G, LOG_SIZE_5G,
                LOG_SIZE_10G, LOG_SIZE_20G, LOG_SIZE_60G};

        public static final int[] CLOUD_MODEM_LOG_SIZE_VALUES = {LOG_SIZE_1G, LOG_SIZE_3G, LOG_SIZE_6G,
                LOG_SIZE_10G};
    }

}
