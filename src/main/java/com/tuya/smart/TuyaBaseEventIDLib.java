/*
 * Holds a flat table of event tag IDs. Each public static final String field pairs a readable
 * constant name with a fixed string literal, so callers pass the constant instead of typing the
 * literal. The class has no methods and no mutable state, so callers need no setup and no call
 * order. Every field is a compile-time constant, so javac copies its string into each class that
 * reads it. A changed value therefore reaches a caller only after that caller is recompiled.
 */
package com.tuya.smart;

/**
 * All event tag IDs
 */
public final class TuyaBaseEventIDLib {
    /**
     * Only the assigned literal leaves this class at runtime; the field name exists only in
     * source. Renaming a field changes nothing that is sent or compared. Editing a literal changes
     * the ID that every recompiled caller passes on.
     */
    public static final String TY_EVENT_SDK_API_STAT_V2 = "e889097fab1e256a452aaaad16c118b0";

    /**
     * The MQTT connection entries from here on name the stages of one connection, but nothing in
     * this class enforces an order of start, lost, failure and success reports. Any sequencing of
     * those reports lives in the calling code, which picks the field for each step.
     */
    public static final String TY_EVENT_MQTT_CONNECT_START = "015103896e0fee9bf42518e87ecf43f5";

    public static final String TY_EVENT_MQTT_CONNECT_LOST = "1fc061de36052ec54159cac5515d048e";

    public static final String TY_EVENT_MQTT_CONNECT_FAILED_NEW = "47c48997e15d724cd87e58b6fc7c61fa";

    /**
     * This field and the one marked NEW below hold different literals. Code that compares an
     * incoming ID against one of them will not match the other, so a caller must pick the exact
     * field it means rather than treat them as interchangeable.
     */
    public static final String TY_EVENT_MQTT_CONNECT_SUCCESS = "f1b6fe85ba9f18c6e58ac3ec4a80623f";

    public static final String TY_EVENT_MQTT_CONNECT_SUCCESS_NEW = "6a2ca35b0b6194486192c447c736da0a";

    public static final String TY_EVENT_MQTT_CONNECT_FAILURE_NETWORK = "7ff33bbc8ec019708cdb437ea12f9292";

    /**
     * A published message and its acknowledgment get separate IDs. Nothing in this class links the
     * two literals, so a caller that needs to pair the two records must send its own correlating
     * data alongside them.
     */
    public static final String TY_EVENT_MQTT_PUBLISH_MESSAGE = "19431a2e5aca6854bb2af14164ffbdb6";

    public static final String TY_EVENT_MQTT_PUBLISH_MESSAGE_ACK = "babd96e57202036b7c61824cae4f67fd";

    /**
     * Each field is a constant expression, so it can serve as a case label in a switch on a
     * String, which dispatches on hashCode and then confirms with equals. Putting two fields whose
     * literals are equal into the same switch would fail to compile as duplicate case labels.
     */
    public static final String TY_EVENT_IP_REQUEST_FAILURE = "00502deb6c711028ff53c539d92cac2f";

    public static final String TY_EVENT_DNS_RESOLVER_START = "301a414324c7170052c396188fdccd6d";

    public static final String TY_EVENT_DNS_RESOLVER_FAILURE = "eb9988834a16c4cc847f98121cdaa150";

    public static final String TY_EVENT_DNS_RESOLVER_SUCCESS = "c12048e3c9e74f809e2400e37313f9d3";

    /**
     * The trailing digit is part of the identifier only. The code never reads it, and it neither
     * selects nor alters the value, which is just the assigned literal.
     */
    public static final String TY_EVENT_P2P_CONNECT_2 = "7943c75166e7585d58e646911a1893f2";

    public static final String TY_EVENT_P2P_CONNECT_TIME_2 = "f303423eeac96d97c40d7842dfbb622e";

    public static final String TY_EVENT_P2P_SERVICE_INFO = "35b243122241e8c0da9208a028c33f45";

    public static final String TY_EVENT_CAMERA_SDK_INIT_TIME_2 = "bd57f37ad5551f3c1a729fd38ff5b9bc";

    public static final String TY_EVENT_CAMERA_FUNCTION_ERROR = "3db2038c506d76b19634649836e0147c";

    public static final String TY_EVENT_IPC_CXX_SDK_EXTRA_DATA = "6373a341d61c14a618387a409549afa6";


    /**
     * Because callers hold an inlined copy of each literal, deleting a field here does not break
     * callers that are already compiled. It only stops them from compiling on the next build.
     * Adding a field never affects existing callers.
     */
    public static final String TY_EVENT_IPC_SDK_VERSION = "06b261b59a72651eea56b25ad8750a96";

    public static final String TY_EVENT_IPC_PLAYTASK_DATA_STATISTICS = "6f5484a86408e681e932511b52e5ba95";

    public static final String TY_EVENT_CONFIG_API = "f50ef440dd30f6572006797cfc943457";

    public static final String TY_EVENT_DEVICE_TIMER_NOTIFICATION = "7eb0eec9c6683e4937b5c9e010c2c0f0";

    public static final String TY_EVENT_DEVICE_ICON_CHANGE = "a3bb341d27dd08fe0230ba29bf6e05d9";

    public static final String TY_EVENT_DEVICE_DETAIL_HEADER_INFO_EDIT = "313feb9fdb407bcf03a28ce0e1e3765d";

    public static final String TY_EVENT_TIMER_EDIT_ALIAS_NAME = "38252ce844725667a077854e92516c7b";

    /**
     * Reading one of these fields from another class does not trigger initialization of this
     * class. Java treats a reference to a constant variable as its value, so no static initializer
     * here would run just because a caller used an ID.
     */
    public static final String TY_EVENT_REPORT_OFFLINE_LOG = "55bac466bf71ba65710644b76c763c66";

    public static final String TY_EVENT_SDK_SERVICE_START_CONSUME_TIME = "2e029caed1850138cee7405b0b4f93a2";

    public static final String TY_EVENT_LAN_STATISTICS = "567a5a39550a619d0014fbc862d93f74";

    public static final String TY_EVENT_MQTT_PUBLISH_CONSUME_TIME = "85c7f6cbd5507ec5475c41d86a64daeb";

    public static final String TY_EVENT_LAN_PUBLISH_CONSUME_TIME = "3c7f616e1fa845fd90601444bfb46d29";

    public static final String TY_EVENT_DEVICE_OFFLINE_NOTIFICATION = "44050ab24b8a7a804cffd77c546f9a52";

    public static final String TY_EVENT_DEVICE_MORE_FEEDBACK = "bd23ecc8a5f72de3c88eb6dfc15cc022";

    public static final String TY_EVENT_TUYA_PUSH_CHANNEL_ONRECEIVE = "59380e480d54a067e1a164ea90f45d37";

    public static final String TY_EVENT_TUYA_PUSH_CHANNEL_SHOW = "9744b4166bb1ad41ee749b7114fadf77";

    /**
     * The digits in this field name take part in no computation. The ID a caller gets is the
     * assigned literal alone, so nothing should be derived from the name.
     */
    public static final String TY_EVENT_TUYA_TOAST_50408 = "07a084b631d97b0740ec4cbbf0cf1802";

    public static final String TY_EVENT_RECORDING_CLICK = "eb391c4f9b870d1498f73db1a5cb974b";

    public static final String TY_EVENT_RECORDING_LINKAGE_VIDEO_CLICK = "c87000aad60bf94bf0ba9ca795dbbd42";

    public static final String TY_EVENT_RECORDING_VIDEO_CLICK = "1141b766d9bbd33c5e68f6379c6ea962";

    public static final String TY_EVENT_RECORDING_IMAGE_CLICK = "2773c0793a4d07d7391ad2c2a9539a14";

    public static final String TY_EVENT_MONITORING_CLICK = "87738d3010ded155274f5b70f4e777f1";

    public static final String TY_EVENT_MONITORING_PROF_CLICK = "31b2a6ba9376e478b79481f89e00b182";

    public static final String TY_EVENT_MONITORING_SELF_CLICK = "faaffdf0b5e06ea75346ecefa77ef9c6";

    public static final String TY_EVENT_MONITORING_SUBMIT_CLICK = "f5ed56485d4d35b9acca59955fd62272";

    public static final String TY_EVENT_SPEECH_HELPER_ENTRANCE = "15e7d4b13ddda6bee698c8d1c1d7cc18";

    public static final String TY_EVENT_SPEECH_HELPER_ADD_HOME = "1dfcbe8e61a15a45da513c5e944d0183";

    public static final String TY_EVENT_SPEECH_HELPER_ACTION = "f8277f0eef6e22e16c5dc924bdb52707";

    /**
     * As constant expressions, these fields may also be used as annotation element values or
     * joined with other literals at compile time. Concatenating one with a non-constant string
     * instead produces a new runtime string that is not interned.
     */
    public static final String TY_EVENT_IPC_P2P_FULL_LINK = "9940ca39689bc17c9bde34aeaa5c91b1";

    public static final String TY_EVENT_IPC_P2P_NODE_TIME = "f175d2950aaaf68d6223adf2b9566c84";

    public static final String TY_EVENT_WEB_IPC = "aabeba33dc3bf3f3a2e7e698e837e819";

    public static final String TY_EVENT_MQTT_IPC_SEND_ACK = "00fb6ff4d33414d3e614ca5a813d3fbe";

    public static final String TY_EVENT_MQTT_IPC_SEND_MSG = "4b58e2524e457b98e472729ff4c65f86";

    public static final String TY_EVENT_APP_CHANGE_LANGUAGE = "4f472f9159e7fb624bc1dc388fe0951f";

    /**
     * Literals are interned, so two references to the same field compare equal even with ==. An ID
     * built at runtime, such as one read from a stream or parsed from JSON, is generally a
     * different object. It must be compared with equals, or the match fails even when the
     * characters agree.
     */
    public static final String TY_EVENT_CATCH_LOG = "3b38cefe01acd2fc21793bc48e0cdbe6";

    public static final String TY_EVENT_ANDROIDTHREADTRACK = "2b08bb95eb68f05bdf6792193a5427d1";

    public static final String TY_EVENT_ANDROIDTHREADSTATUS = "8c25df4eeb3707ad05b2bdaf8874b825";

    public static final String TY_EVENT_API_DNS = "87076e150d7ae50adbf2e47e4fb1efb8";

    public static final String TY_EVENT_SSL_PINNING = "3a8f49d5860fcb92b0d4e5bf4c3cb574";

    public static final String TY_EVENT_HTTPS_DECRYPT_FAILED = "356548b769d8bd84db756c21f007d664";

    public static final String TY_EVENT_DEVICE_CHANGE_NAME_IN_EDIT_PAGE = "a5b0ac4086e5417d5d4b076d38bc66aa";

    public static final String TY_EVENT_DEVICE_CHANGE_ROOM_IN_EDIT_PAGE = "cd177132df40c87ad222257c46d86319";

    public static final String TY_EVENT_DEVICE_CHANGE_ICON_BY_LIBRARY = "59854d971407f10ebe5b80fc945cc33f";

    public static final String TY_EVENT_DEVICE_DETAIL_SHARE_DEVICE = "537dc57e13433a622a598af6d66bfa76";

    public static final String TY_EVENT_DEVICE_DETAIL_SCENE_AND_AUTOMATION = "2e41799eedc1b691b3ed62f8f055d8a7";

    public static final String TY_EVENT_DEVICE_DETAIL_CREATE_GROUP = "0d161de239fb7939c4d483c7f10fa2e3";

    /**
     * No field here is null. Calling equals on one of these constants with a null argument returns
     * false, while calling equals on a null ID received from elsewhere throws
     * NullPointerException, so put the constant on the left of such a comparison.
     */
    public static final String TY_EVENT_MESSAGE_SECURITY = "1900b56546855dd7ead7be2cb174df53";

    public static final String TY_EVENT_MESSAGE_CAMERA = "ca84eabc8441b2fbaeaccfc5e88050e4";

    public static final String TY_EVENT_MESSAGE_OTHER = "0b5b240a0281a668c06c83ce397065ec";

    public static final String TY_EVENT_MESSAGE_BATCH_CLICK = "5ac99421494b669a05943c468573334d";

    public static final String TY_EVENT_MESSAGE_BATCH_DELETE = "4550082fbacb9409548d89b6951f8c03";

    public static final String TY_EVENT_MESSAGE_BATCH_FAVORITE = "c797b14d96c1fde6aa2bed36c6289878";

    public static final String TY_EVENT_MESSAGE_CALENDAR = "24d53654b38e82f6dfe033d37e921c95";

    public static final String TY_EVENT_MESSAGE_FAVORITE = "8d21013366c701b0c5afbc73c3df9dc2";

    public static final String TY_EVENT_MESSAGE_SLIDE_DELETE = "754f64fa51f7a0f9c77ea9e7ac401c8b";

    public static final String TY_EVENT_MESSAGE_DETAIL = "0026a67224c53345ff260fd7e55e9e77";

    public static final String TY_EVENT_MESSAGE_SEND = "b8917fb0777177b67ac972681d2a765b";

    public static final String TY_EVENT_CONFIG_SPECIAL_TWO = "6d799b6606973b1acd5264993d0798c2";

    public static final String TY_EVENT_CONFIG_LOADKEY = "2f77124af3b7b5a7f4295b61352dc005";

    public static final String TY_EVENT_CONFIG_TRACKER = "64ac5c91c70e088e8706fc4892a5631e";

    public static final String TY_EVENT_MY_HELPCENTER = "3d3afeb5377d0eb737f1bbb164f76ec4";

    public static final String TY_EVENT_MY_MODIFY_PIC_CLICK = "3188fddfce75dc5f8d25caa71ac5cd9f";

    public static final String TY_EVENT_MY_MODIFY_PIC_SUCCESS = "a9de872a3abc1b8b325d93014dc5c3ad";

    public static final String TY_EVENT_MY_MODIFY_USERNAME_CLICK = "bf1e513e3e2123b144d0a70096092e03";

    public static final String TY_EVENT_MY_MODIFY_USERNAME_SUCCESS = "affdca716d8518f40e13874189dc5a4b";

    public static final String TY_EVENT_MY_SCAN_CLICK = "5f41264617d4e0abbe955c91be405b15";

    /**
     * Java requires field names in a class to be distinct, but it does not require their values to
     * differ. The IDs stay distinct only as long as the literals do, so check a new literal
     * against the existing ones before adding it, or two events become indistinguishable.
     */
    public static final String TY_EVENT_SECURITY_ABNORMAL_ARROW = "09e561fae35fe4eff524f0c0e195be81";

    public static final String TY_EVENT_SECURITY_MENU = "cc4032664377b259c653f4829b2f6fed";

    public static final String TY_EVENT_SECURITY_MENU_HEAD = "d71770692f2c00ce6d5a2acef849f2c2";

    public static final String TY_EVENT_SECURITY_MENU_PERSONAL = "880ea3559f40c660f3878311df34c8e3";

    public static final String TY_EVENT_SECURITY_MENU_SERVICE_PLAN = "e41bf683ad1903e75279cb72563fb30a";

    public static final String TY_EVENT_SECURITY_MENU_PRODUCT_SHOP = "d6496aabe7abc73e05be54c18c3f5f93";

    public static final String TY_EVENT_SECURITY_MENU_LOCATION_SETTING = "5551e3dcd4a888d94e893ecf5dcd8427";

    public static final String TY_EVENT_SECURITY_MENU_MODE_SETTING = "c3d3719281e7e6fc8faba1c8b063bc0b";

    public static final String TY_EVENT_SECURITY_MENU_NOTIFICATIN_SETTING = "1b1e927accad8b99f4a458c77a878d02";

    public static final String TY_EVENT_SECURITY_MENU_HELP = "96893cce39b38260a710263d57bb919e";

    public static final String TY_EVENT_SECURITY_MENU_ABOUT = "d0f86894c00b0f260930fd5f9097c53a";

    public static final String TY_EVENT_SECURITY_MENU_LOGOUT = "c28a9e21d5bb2bfc07d2303c44deca0f";

    public static final String TY_EVENT_URL_OPEN = "a9a7b296910d3016ef585e686f4958bc";

    public static final String TY_EVENT_SECURITY_BANNER = "3baa85362f56549e06c8f8d612615d32";

    public static final String TY_EVENT_SECURITY_SOS = "47ba8a3bdfb2499c4fa142e5950a8508";

    public static final String TY_EVENT_SECURITY_MODE_SETTING = "826e5bb2aacbecf1d92f909a21a004d5";

    public static final String TY_EVENT_SECURITY_MODE_SETTING_MODE_STAY = "4bb9e790a680c141696a0549bb9d861a";

    public static final String TY_EVENT_SECURITY_MODE_SETTING_MODE_AWAY = "8bb7e2cd71dbdbb4a088560809fc80d4";

    public static final String TY_EVENT_SECURITY_MODE_SETTING_DELAY_STAY = "e89abdfdce9b00c2723fae189007efa1";

    public static final String TY_EVENT_SECURITY_MODE_SETTING_DELAY_AWAY = "fbf41e96584a52ec49d33f90ce04b327";

    public static final String TY_EVENT_SECURITY_LOCATION = "e78a4faf171b259df493594930726196";

    public static final String TY_EVENT_SECURITY_LOCATION_MANAGENT = "9003c9a83e200f7e66935de32932dc0d";

    public static final String TY_EVENT_PANEL_MORE_ALEXA = "9fe7e732bfbcbf55280542915b6229da";

    public static final String TY_EVENT_ME_MORE_ALEXA = "84dd2aead73558e6501eee6a32b6c5e1";

    public static final String TY_EVENT_ALEXA_BIND_RETRY = "23a568c59376fe457ea928fb0b574ef2";

    public static final String TY_EVENT_ALEXA_LINK_WITH_ALEXA_APP = "543e371fa3b0acec628c61221ca05b42";

    public static final String TY_EVENT_ALEXA_GOTO_LINK = "ee9948b5bb7465ef037b413f94756b1d";

    public static final String TY_EVENT_ALEXA_BIND_FAIL = "21c9ac60457fc9dc995031b91a37e898";

    public static final String TY_EVENT_ALEXA_BIND_SUCCESS = "06557251d53f38393bcc864527837ce6";

    /**
     * The fields are final, so any assignment to one from calling code is rejected at compile
     * time. A caller that needs a different ID must declare its own constant instead of changing
     * one here at runtime.
     */
    public static final String TY_EVENT_PH_APPHOMESORT = "07ec9bcaa508c585cdfb14a11970f61c";

    public static final String TY_EVENT_PH_APPROOMTABMORE = "0c3523eee5df75e8655e1488ebccc3d9";

    public static final String TY_EVENT_PH_HOMEBANNER = "6b527cdb7c7eb18ef09eb440462e3246";

    public static final String TY_EVENT_PH_HOMEGUIDEALERT = "0e9fecbdac80ea63947b27a42b075c6d";

    public static final String TY_EVENT_PH_MEAPPUSAGE = "4ec24f966479aaf184d34daa87d08e1d";

    public static final String TY_EVENT_PH_MEMESSAGE = "f7fd0a1cb4dcd0142eac2d98c6e6769e";

    public static final String TY_EVENT_PH_MESURVEY = "9546270570e04727ca1f66f30f9f9a61";

    public static final String TY_EVENT_PH_FINDARTICLE = "598527ec4ff451f5b3b08cbd88594ced";

    public static final String TY_EVENT_PH_ARTICLECLICK = "1f73ba81ec72a437fbfcc5afde958408";

    public static final String TY_EVENT_PH_FAMILY_SORT_ROOMLIST = "e40de1a3792962f9faa65b5c9a46ac04";

    public static final String TY_EVENT_PH_FAMILY_CHANGE_ROOMNAME = "6fac007bf31d46903a1fb25e89c98ca0";

    public static final String TY_EVENT_PH_FAMILY_ROOM_DEVICE = "671d049ed636a255af4ecf246f8707d4";

    public static final String TY_EVENT_PH_FAMILY_CHANGE_MAMBER_ROLE = "2ebf1300956dbf45009bcaf9a4394c5b";

    public static final String TY_EVENT_PH_FAMILY_CHANGE_MAMBERNAME = "add1f5ad4f52c8169708d6e85286442c";

    public static final String TY_EVENT_PH_FAMILY_CHANGE_ADDRESS = "ad96d3e937e371ff78ec470dbd75b55d";

    public static final String TY_EVENT_PH_MENEARBYSERVICECENTER = "f7bb98798176096616c9dc4d6a885707";

    public static final String TY_EVENT_PH_PRIVACYAGREESTATUS = "b6ca7511e75527cae04c93f447a3c917";

    public static final String TY_EVENT_PH_MEHOMEMANAGEMENT = "b346cecf0f8d7757abe40d9a907bb41e";

    public static final String TY_EVENT_PH_MEPRODUCTPURCHASE = "841d0be6f5a992d67dd974dbd5ef9d86";

    public static final String TY_EVENT_PH_DOC_HELP = "74954b0032b4872c30bfeb0e38b5ca66";

    public static final String TY_EVENT_PH_DOC_NOHELP = "332d7b4b4f2338129fab273b564f8b30";

    public static final String TY_EVENT_PH_FAMILY_ACCEPT_HOME = "914cf3d89a090ceb2b66dc0fd8deaea3";

    public static final String TY_EVENT_PH_PERSONALCENTER_TOSCORE = "dd4868fb4c365d1e80d2b3137acfd929";

    public static final String TY_EVENT_PH_MEPRODUCTREGISTER = "e00e80fc1f11a7c1b6fd0bca620f9969";

    public static final String TY_EVENT_PH_MEPRODUCTQUALITY = "12f41f9e06993541ede019d997a06ccb";

    public static final String TY_EVENT_PH_NOTICE = "b93b87e2b75d48dcfbe35ee5c9c3c337";

    public static final String TY_EVENT_PH_ACCOUNTDELETE = "987dd6ce69060e047a64217628641a64";

    public static final String TY_EVENT_PH_VIRTUALPANNEL = "28aa9dff69a7d1d9b6b1fd20f5edfad3";

    public static final String TY_EVENT_PH_FAMILY_ADD_ROOM = "f2c0fdd6662872f4531f1bd644fa91e3";

    public static final String TY_EVENT_PH_LATESTLOGGINGTIME = "d20a0d110ba8fdce40e7937e923b5afb";

    public static final String TY_EVENT_PH_PERSONALCENTER_BANNER = "ae8bb9c4c4cda243adc729628fbf80db";

    public static final String TY_EVENT_PH_ADDDEVICE_SUCCESS = "681e1d58a001e306511deeefa2896c89";

    public static final String TY_EVENT_PH_HOME_CLICK_DISCOVER = "108e7a60fd32704e1a779f0bb45e1bd8";

    public static final String TY_EVENT_PH_MEMAINTENACESTATUS = "373f45c622ce782fe6894f7295a59536";

    public static final String TY_EVENT_PH_MEORDERRELATED = "a72e119648392d688a5900bb3899a55a";

    public static final String TY_EVENT_PH_MEMALLSERVICE = "a4e10ff47b0e453321872eacc046db7b";

    /**
     * The plain transfer entry and the CONFIRM entry two lines below are separate IDs. A flow that
     * reports both steps sends two distinct events, and using one field for both steps would merge
     * them into one.
     */
    public static final String TY_EVENT_FAMILY_TRANSFER_FAMILY_OWNER = "5b4d42aad6c52fb01da95477eb5eefe1";

    public static final String TY_EVENT_FAMILY_REMOVE_FAMILY = "169621c7b598485c8527d59ae0e6f323";

    public static final String TY_EVENT_FAMILY_TRANSFER_FAMILY_OWNER_CONFIRM = "6f3307b1614db9d2ce7f610b5af60d7d";

    public static final String TY_EVENT_PUSH_EXCEPTION = "e5b13f8776e899efc301e7a9148e88fc";

    public static final String TY_EVENT_PUSH_RECEIVE = "3d373a2d9fe7aeca7334c07fbccd17a3";

    public static final String TY_EVENT_HOME_VOICE_PRESSTIME = "fcbaf7b92fb09927ffb6dde5e38ca94a";

    public static final String TY_EVENT_VOICE_REQUEST_TIME = "aad1ebf131dd8b61a38db44b850d3802";

    public static final String TY_EVENT_PAGE_PERFORMANCE_MONITOR = "9d5f159110e0ea301b722da60131db50";

    public static final String TY_EVENT_PAGE_PERFORMANCE_STATISTICS = "3f0526ce90103cfe81dff4d0f14152dd";

    public static final String TY_EVENT_PAGE_RENDERING_MONITOR = "c7b81b77753f7e2e0e23fef61e98e59f";

    public static final String TY_EVENT_PAGE_RENDERING_STATISTICS = "cfb53c6caa6a6c487d3f28e0eceb4490";

    /**
     * This field and the next differ in name only by the NOT part, yet they carry unrelated
     * literals. Picking the wrong one still compiles and reports the opposite event, so check the
     * name carefully at each call site.
     */
    public static final String TY_EVENT_AUTO_NOT_ENABLE_NOW = "234cd330202851f8115d740f5df0423b";

    public static final String TY_EVENT_AUTO_ENABLE_NOW = "7459a8c7154929a2c2b94352b0720fc6";

    public static final String TY_EVENT_SCENE_CREATE_SMART = "f6c383d4a1d0664fe8aa36e9c15732e3";

    public static final String TY_EVENT_SCENE_CREATE_SMART_SUCCESS = "3dc882b1117ac292453db90538944c24";

    public static final String TY_EVENT_SCENE_SORT_SMART_SUCCESS = "6ca83b5de2e3b6f38cde7f067de9f314";

    public static final String TY_EVENT_SCENE_EDIT_SMART = "22bf0c5652589c4d9bb293da1c3fa9de";

    public static final String TY_EVENT_SCENE_EDIT_COVERIMG = "5411ae13d06cf645b227f9b7cb116cb1";

    public static final String TY_EVENT_SCENE_ON_ADD = "8b4633269119ecbb7b1f4c873d97f08f";

    public static final String TY_EVENT_SCENE_ON_EDIT = "3929ec701cad0860fa9bba25a08ac341";

    public static final String TY_EVENT_SCENE_BACK_FROM_ADDCONDITION = "efa837b09dbfdfd8f1cc57088b32c71e";

    public static final String TY_EVENT_WIFI_CONFIG_START = "bc78b0af622a504d8d1d7dc12bf84f0c";

    public static final String TY_EVENT_WIFI_CONFIG_SUCCESS_NEW = "3c99d3ab3debaf41d896296b490d2a85";

    public static final String TY_EVENT_WIFI_CONFIG_FAILURE = "f22f53893cedc95aa34844b792f341ba";

    public static final String TY_EVENT_OTA_TRACE_BEGIN = "95ea1e3d91c087ed372f8019289447b7";

    public static final String TY_EVENT_BLE_DEVICE_LOCAL_LOG = "c0430632c2629824f8f6f5ed7db11287";

    public static final String TY_EVENT_BLE_OTA = "09ab59808da00453664333dcf339af58";

    /**
     * The FAILURE, TIMEOUT and SUCCESS entries that share this suffix are three separate outcome
     * IDs with different literals. A receiver can tell the outcomes apart only by which field the
     * caller chose.
     */
    public static final String TY_EVENT_OTA_FAILURE_3 = "07a9db555c9ec73d3839b5b6ad976c77";

    public static final String TY_EVENT_OTA_TIMEOUT_3 = "db321a2ba598ffa10d2f209eb2fc54a4";

    public static final String TY_EVENT_OTA_SUCCESS_3 = "facd282afba47b1ba81f15549d4b0d86";

    public static final String TY_EVENT_CLICK_HOME_DEVICE_ITEM_SWITCH = "edffd7f343789da1ff93a0e4277aacd8";

    public static final String TY_EVENT_CLICK_HOME_SCENE_ITEM = "763800377cfbd4fec48bc7538752010f";

    public static final String TY_EVENT_CLICK_HOME_UNFOLD_DEVICE_ACTION = "6dfa046915ea3795c8b7c349e0ed380d";

    /**
     * The three launch entries here have separate literals. A caller reporting a cold launch, a
     * hot launch and a launch duration therefore emits three different IDs rather than one ID with
     * a flag.
     */
    public static final String TY_EVENT_APP_LAUNCH = "0c8f6addbe9678138904f12722c9a724";

    public static final String TY_EVENT_APP_LAUNCH_HOT = "6f38b3c41c4702c6aa51db66520ad3c6";

    public static final String TY_EVENT_APP_LAUNCH_TIME = "0b2cca8f89350ce0e83ae38c9a8eda54";

    public static final String TY_EVENT_CLICK_HOME_POP_SORT = "3e9c21353d80a01330171d2c63fc1492";

    public static final String TY_EVENT_CLICK_HOME_POP_CELL_TYPE = "3e001bec6c2c38a5f65d04a164af63d9";

    public static final String TY_EVENT_CLICK_HOME_POP_HOME_MANAGER = "2ec6bf7d398f63b1bab56d5746bf1549";

    public static final String TY_EVENT_CLICK_HOME_VOICE = "d077b17f40473eecb363881a6404faec";

    public static final String TY_EVENT_CLICK_HOME_WEATHER = "41b7b6fc7ec6a6c4ea486f1e5af55e87";

    public static final String TY_EVENT_CLICK_HOME_SHOW_POP_OPTIONS = "3cfa25e20fc51de6a614d2dca99441b6";

    public static final String TY_EVENT_ROOM_DEVICE = "36fe56169ff210f59a4875db5b0982a9";

    public static final String TY_EVENT_OPTIMUS_SDK_VERSIONS = "c441fb3db887c6af9987e37386df85a1";

    public static final String TY_EVENT_HOME_DETAIL_COSUME_TIME = "2049fd302274a840f09cec6a6a78cbbf";

    /**
     * The DEVICE_CONFIG entries that follow are grouped by prefix for readability only. Java
     * attaches no meaning to the prefix, and each value is looked up solely through its own field.
     */
    public static final String TY_EVENT_DEVICE_CONFIG_LOG = "f4f2a110cb793fab83aa6a9ecb3ddbe3";

    public static final String TY_EVENT_DEVICE_CONFIG_USE_5G_WIFI = "8b2b755c1371405c2be398b8c155d70e";

    public static final String TY_EVENT_DEVICE_CONFIG_PASSWORD_SHOW = "fef14f49977e6aaa22729f5018e0e3a6";

    public static final String TY_EVENT_DEVICE_CONFIG_TARGET_DEVICE = "3ea258a845b3b71fcaf82834d5fa673e";

    public static final String TY_EVENT_DEVICE_CONFIG_START_SEARCH = "fe7bc51cf80a6e1e530d5164c4414d4d";

    public static final String TY_EVENT_DEVICE_CONFIG_HELP = "551194ee14a2c54185b0d579b5550d3c";

    public static final String TY_EVENT_DEVICE_CONFIG_MORE_FAQ = "def0f1b5f532dabcd10e6e3600ac93ef";

    public static final String TY_EVENT_DEVICE_CONFIG_FULL_LINK = "9bdc5e88ec8589fbe7fd49847ef5bc61";

    public static final String TY_EVENT_DEVICE_CONFIG_AP_NEXT_BUTTON = "4feb533cf615e0e081d0caece2611eae";

    public static final String TY_EVENT_DEVICE_CONFIG_ALERT_NOT_SUPPORT_5G = "ed91aca05b712658626d59e3dc67d94e";

    public static final String TY_EVENT_DEVICE_CONFIG_FEEDBACK_CANCLE = "3992670eed87bf8e4dfc7ae1d4a3ceef";

    public static final String TY_EVENT_DEVICE_CONFIG_UI_ACTION_FULL_LINK = "330aa8e5a6db86d8014963406a5552bc";

    public static final String TY_EVENT_FCM_TOKEN_REFRESH = "1a13fb3bbe3778b27074722410bf179c";

    public static final String TY_EVENT_IS_SUPPORT_FCM = "6d3c97da98767c06b65d501df9cc47d0";

    public static final String TY_EVENT_REPORT_USER_LOG = "497b67dac0ca0b7b4190fc75e5798981";

    public static final String TY_EVENT_MESH_CONFIG = "e6b5236772babeeddbe2f95e5b760eae";

    public static final String TY_EVENT_ACTIVATOR_SEARCH_ENTER = "01af234e28a893bef33d2ff8e2a60c37";

    public static final String TY_EVENT_ACTIVATOR_SEARCH_SEARCH = "fe20e9c93cfc73a9c14e0e3245924d47";

    public static final String TY_EVENT_BLE_CONFIG = "a5edb7fb59a6b10ff6959150ddf73388";

    public static final String TY_EVENT_BLE_SINGLE_CONNECT = "c29bb3a9fe300fcc9dee70068309a5c5";

    public static final String TY_EVENT_FAQ_NETABNORMAL = "ac366c33a3ab8f1cb4e2975e714eb4be";

    public static final String TY_EVENT_FAQ_UNSOLVED = "88a019e82ccb57193172de4416b42b65";

    public static final String TY_EVENT_FAQ_FAULTSUBMIT = "9aa24c04544a6f43e766d660f4d1462f";

    public static final String TY_EVENT_FLUTTER_ABOUT_PAGE = "df3cdd01a8bfa7e7baefa18709341838";

    public static final String TY_EVENT_FLUTTER_ERROR_PAGE = "4beabff7dd0b80058ae8982693745ae8";

    public static final String TY_EVENT_FLUTTER_SEARCH_COMPLEX_PAGE = "2990996ee50295aa99751b4930c02a52";

    public static final String TY_EVENT_TY_SCENE_AUTO_RECOMMEND_PLATE_APPEAR = "48271d3af8d787c64a94bb6ca5952da6";

    public static final String TY_EVENT_TY_SCENE_MANUAL_RECOMMEND_PLATE_APPEAR = "ee3cd99507a29742546d7c0746ab3de0";

    public static final String TY_EVENT_PANEL_BRIDGE_STARTUP_DURATION = "25a34577024c0354260420d454760c63";

    public static final String TY_EVENT_TUYA_SMART_DEVICE_CONFIG_LINK = "4fe07b5de306e577c49baa22d9624e43";

    /**
     * Several GOOGLE_FLIP names differ only by a trailing part, such as CANCEL versus
     * CANCEL_ACTION. Each has its own literal, so a near-miss in the chosen name still compiles
     * but sends a different ID.
     */
    public static final String TY_EVENT_GOOGLE_FLIP_PAGE = "915018875b525e6f0e196217d141d02e";

    public static final String TY_EVENT_GOOGLE_FLIP_AUTHORIZE = "5f00220d62287a4414a6327f5015b8b5";

    public static final String TY_EVENT_GOOGLE_FLIP_AUTHORIZE_CANCEL = "a96b360fc30e533305f5e5e90a218476";

    public static final String TY_EVENT_GOOGLE_FLIP_AUTHORIZE_SURE_ACTION = "84dfdf81f799ddc9f67c52b886322d86";

    public static final String TY_EVENT_GOOGLE_FLIP_AUTHORIZE_CANCEL_ACTION = "f0496714a497a532985f375076806275";

    public static final String TY_EVENT_GOOGLE_FLIP_MORE_ACTION = "c41c9fe770703fbbe189ca68bfb65d91";

    public static final String TY_EVENT_LINK_GOOGLE_FLIP_ACTION = "ba42e366119ea21ead249f315b961e08";

    public static final String TY_EVENT_WIFI_NEW_UI_ACTION = "665e093a5c9544a07e2d21b33b504658";

    public static final String TY_EVENT_WIFI_CONNECT_FOR_PROGRAM = "08df1fa818836fac7d9f27ab6f50818f";

    public static final String TY_EVENT_PANEL_DETAIL_LAUNCHOPTIONS = "9e7d74c3fe6603225648cec2f58557ca";

    /**
     * The SSL pin request START and FAIL entries sit apart from the SUCCESS entry further down.
     * Declaration order of constant fields has no runtime effect, so they can be regrouped without
     * changing any value.
     */
    public static final String TY_EVENT_SSL_PIN_REQUEST_START = "e588ee0703e2df9e9261349390248a62";

    public static final String TY_EVENT_SSL_PIN_REQUEST_FAIL = "f50e74ba44d201aa4099680b7fecb824";

    public static final String TY_EVENT_PANEL_CLICKED = "3e37eb7af82e97c76e89a22050650af1";

    public static final String TY_EVENT_PHI_FAMILY_CREATE = "13d0c9520fc19d6bbe12bb94c38f8413";

    public static final String TY_EVENT_PHI_FAMILY_CHANGE_NAME = "fa4ea2c10adf325cdacbf1a5ddd430b4";

    public static final String TY_EVENT_PHI_HOME_CLICK_DEVICE = "19f5fbeb257b3d4e464ff7a8a75fc827";

    /**
     * The entries declared after this one use non-ASCII letters in their names, which Java allows
     * in identifiers. The source must be compiled with the same character encoding it was saved
     * in, or those names will not parse.
     */
    public static final String TY_EVENT_SSL_PIN_REQUEST_SUCCESS = "a21cc5554e794a04d0dcd8ec54f469a5";

    /**
     * 完成基础测试后是否进入深度测试
     */
    public static final String TY_EVENT_完成基础测试后是否进入深度测试 = "5f1988a6da0623e7dc0b28dffa9a34de";

    /**
     * 是否生成报告至IOT平台
     */
    public static final String TY_EVENT_是否生成报告至IOT平台 = "111b495d18709814c3c2081392693826";

    /**
     * 完成测试
     */
    public static final String TY_EVENT_完成测试 = "5949c98ec4beaf6c0966d417db78498f";

    /**
     * 中断测试
     */
    public static final String TY_EVENT_中断测试 = "dba0f31c33ef194b01e9dd8117506ef2";

    /**
     * 开启测试
     */
    public static final String TY_EVENT_开启测试 = "2e875152d4b4760d91a890b596f9854e";
}
