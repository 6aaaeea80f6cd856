/*
 * Produces fake rider-app server responses and an in-memory trip whose station list advances as
 * statuses are reported. Fixed JSON strings are wrapped in an envelope with errno 0 and the
 * current time, then parsed by Gson into RiderResponse objects. loadTrip builds or reloads a
 * TripEntity and keeps it in sTripEntityResponse. refreshTrip returns that response, and the
 * update and timeout methods copy it, change it and replace it. Each changed trip is pushed
 * through sTripObservable into sStorage, where the next loadTrip reads it back. loadTrip must run
 * before any other trip method, and the update and timeout methods do nothing unless
 * NetConfig.verboseLog is set.
 */
package com.didi.rider.data.mock;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.net.TypeUtil;
import com.didi.app.nova.foundation.storage.DataStorage;
import com.didi.rider.net.NetConfig;
import com.didi.rider.net.api.RiderResponse;
import com.didi.rider.net.entity.ConfigEntity;
import com.didi.rider.net.entity.MenuItemEntity;
import com.didi.rider.net.entity.trip.DeliveryEntity;
import com.didi.rider.net.entity.trip.StationEntity;
import com.didi.rider.net.entity.trip.TripEntity;
import com.didi.rider.net.entity.trip.TripEntity.NodeCountEntity;
import com.didi.rider.net.entity.trip.TripEntity.RiderEntity;
import com.didi.rider.net.entity.user.UserInfoEntity;
import com.didi.rider.net.entity.user.WithdrawEntity;
import com.didi.sdk.logging.Logger2;
import com.didi.soda.andy.tools.AppLog;
import com.google.gson.Gson;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 目前返回自己构造的Mock数据
 */
public final class MockDataProvider {


    private static Logger2 logger = Loggers.getLogger("MockDataProvider");

    /**
     * One shared Gson instance parses every mock JSON string here.
     */
    private static final Gson GSON = new Gson();

    /**
     * Pool that randomRoomNumber draws from uniformly, so each of the four entries has an equal
     * chance per delivery.
     */
    private static final String[] ROOM_NUMBER_ARRAY = new String[]{"1号楼202", "2号楼506",
            "3号楼401", ""};

    /**
     * Typed DataStorage that holds the last published trip and adds nothing to its base class.
     */
    private static class MockStorage extends DataStorage<TripEntity> {

    }

    /**
     * Holds the trip written by storeTrip and read by loadTrip, so a trip's progress survives
     * across loadTrip calls.
     */
    private static MockStorage sStorage = new MockStorage();
    private static PublishSubject<TripEntity> sTripObservable;

    /**
     * Current trip response, null until loadTrip first runs, so refreshTrip and the update methods
     * need loadTrip first. Each update replaces it with a new response object rather than editing
     * the old one.
     */
    private static RiderResponse<TripEntity> sTripEntityResponse;
    /**
     * When false, every randomDelay is a fixed 300 seconds. When true, it is 5 to 14 seconds taken
     * from the clock.
     */
    private static boolean useRandomDelay = false;

    static {
        sTripObservable = PublishSubject.create();
        // observeOn moves storage writes to an io thread, so a trip pushed with onNext is stored
        // asynchronously. A loadTrip made right after an update may still read the earlier trip.
        // Errors go to logTripError.
        sTripObservable.observeOn(Schedulers.io()).subscribe(tripEntity -> storeTrip(tripEntity), throwable -> logTripError(throwable));
    }

    static final void storeTrip(TripEntity tripEntity) throws Exception {
        sStorage.setData(tripEntity);
    }

    static final void logTripError(Throwable throwable) throws Exception {
        AppLog.debugFormat("MockDataProvider", "sTripObservable error: %s", throwable);
    }

    /**
     * Plain holder for a fixed mock place: a name, an optional address and image link, and a
     * longitude and latitude.
     */
    static class Station {

        Station(String name, double lng, double lat) {
            // Pickup points carry only a name and a position, so address and image default to
            // empty strings.
            this(name, "", "", lng, lat);
        }

        Station(String name, String address, String imgUrl, double lng, double lat) {
            mName = name;
            mAddress = address;
            mImgUrl = imgUrl;
            mLng = lng;
            mLat = lat;
        }

        String mName;

        String mAddress;

        String mImgUrl;

        double mLng;

        double mLat;
    }

    private static List<Station> stations;

    private static List<Station> pickupStations;

    static {
        // Runs after the first static block and fills both pools before any public method can pick
        // from them.
        initStations();
        initPickupStations();
    }

    /**
     * Restaurant pool read by pickRestaurant, used both for station details and for each
     * delivery's shop name. It has ten entries that all share the same image link.
     */
    private static void initStations() {
        stations = new ArrayList<>();
        stations.add(new Station("用友软件园西区食堂", "北京市 海淀区 用友软件园西区食堂 用友软件园西区食堂 用友软件园西区食堂 用友软件园西区食堂", "https://timgsa.baidu"
                + ".com/timg?image&quality=80&size=b9999_10000&sec=1531982008574&di=769de36c7b51f668e63e4a7d33a0627c&imgtype=0&src=http%3A%2F%2Fp0"
                + ".qhimgs4.com%2Ft01d0f83c7a26cfe4bf.jpg", 116.23562566498994, 40.06549968514939));
        stations.add(new Station("星巴克(中关村软件园一店)", "海淀区东北旺西路8号4楼101-01室", "https://timgsa.baidu"
                + ".com/timg?image&quality=80&size=b9999_10000&sec=1531982008574&di=769de36c7b51f668e63e4a7d33a0627c&imgtype=0&src=http%3A%2F%2Fp0"
                + ".qhimgs4.com%2Ft01d0f83c7a26cfe4bf.jpg", 116.304794, 40.053932));
        stations.add(new Station("西少爷肉夹馍(西二旗店)", "北京市海淀区上地十街西二旗地铁西辉煌国际底商(麦当劳东侧百度大厦麦当劳)", "https://timgsa.baidu"
                + ".com/timg?image&quality=80&size=b9999_10000&sec=1531982008574&di=769de36c7b51f668e63e4a7d33a0627c&imgtype=0&src=http%3A%2F%2Fp0"
                + ".qhimgs4.com%2Ft01d0f83c7a26cfe4bf.jpg", 116.308981, 40.059320));
        stations.add(new Station("麦当劳(上地十街餐厅)", "北京市海淀区上地十街辉煌商厦1层", "https://timgsa.baidu"
                + ".com/timg?image&quality=80&size=b9999_10000&sec=1531982008574&di=769de36c7b51f668e63e4a7d33a0627c&imgtype=0&src=http%3A%2F%2Fp0"
                + ".qhimgs4.com%2Ft01d0f83c7a26cfe4bf.jpg", 116.309088, 40.059423));
        stations.add(new Station("贡茶西二旗店", "北京市海淀区上地十街1号院负一层胖哥韩餐旁", "https://timgsa.baidu"
                + ".com/timg?image&quality=80&size=b9999_10000&sec=1531982008574&di=769de36c7b51f668e63e4a7d33a0627c&imgtype=0&src=http%3A%2F%2Fp0"
                + ".qhimgs4.com%2Ft01d0f83c7a26cfe4bf.jpg", 116.308528, 40.059274));
        stations.add(new Station("COSTA COFFEE", "北京市海淀区东北旺西路8号-5号楼（汉王大厦一层）", "https://timgsa.baidu"
                + ".com/timg?image&quality=80&size=b9999_10000&sec=1531982008574&di=769de36c7b51f668e63e4a7d33a0627c&imgtype=0&src=http%3A%2F%2Fp0"
                + ".qhimgs4.com%2Ft01d0f83c7a26cfe4bf.jpg", 116.304243, 40.053617));
        stations.add(new Station("永旺国际商城", "北京市 昌平区 北清路 永旺商城", "https://timgsa.baidu"
                + ".com/timg?image&quality=80&size=b9999_10000&sec=1531982008574&di=769de36c7b51f668e63e4a7d33a0627c&imgtype=0&src=http%3A%2F%2Fp0"
                + ".qhimgs4.com%2Ft01d0f83c7a26cfe4bf.jpg", 116.28991116102446, 40.096207999684566));
        stations.add(new Station("新中关购物中心", "北京市 海淀区 新中关购物中心 新中关购物中心 新中关购物中心 新中关购物中心", "https://timgsa.baidu"
                + ".com/timg?image&quality=80&size=b9999_10000&sec=1531982008574&di=769de36c7b51f668e63e4a7d33a0627c&imgtype=0&src=http%3A%2F%2Fp0"
                + ".qhimgs4.com%2Ft01d0f83c7a26cfe4bf.jpg", 116.31535432145594, 39.978151595265636));
        stations.add(new Station("北京华联购物中心", "北京市 海淀区 北京华联购物中心 北京华联购物中心 北京华联购物中心 北京华联购物中心 北京华联购物中心", "https://timgsa.baidu"
                + ".com/timg?image&quality=80&size=b9999_10000&sec=1531982008574&di=769de36c7b51f668e63e4a7d33a0627c&imgtype=0&src=http%3A%2F%2Fp0"
                + ".qhimgs4.com%2Ft01d0f83c7a26cfe4bf.jpg", 116.33752029189154, 40.07182830428635));
        stations.add(new Station("华联生活超市景和园店", "北京市 海淀区 华联生活超市景和园店 华联生活超市景和园店 华联生活超市景和园店 华联生活超市景和园店", "https://timgsa.baidu"
                + ".com/timg?image&quality=80&size=b9999_10000&sec=1531982008574&di=769de36c7b51f668e63e4a7d33a0627c&imgtype=0&src=http%3A%2F%2Fp0"
                + ".qhimgs4.com%2Ft01d0f83c7a26cfe4bf.jpg", 116.26503067176994, 40.04870411501969));
    }

    /**
     * Pickup pool read only by pickPickupStation for type 1 stations. It has four entries with no
     * address or image.
     */
    private static void initPickupStations() {
        pickupStations = new ArrayList<>();
        pickupStations.add(new Station("文思海辉大厦-西门", 116.290130, 40.050792));
        pickupStations.add(new Station("西二旗智学苑-北1门", 116.316776, 40.057958));
        pickupStations.add(new Station("领秀慧谷A区", 116.30534193356749, 40.097863709702835));
        pickupStations.add(new Station("永丰嘉园4区", 116.25533172363991, 40.0824212296634));
    }

    /**
     * Returns fixed JSON for three known entity classes and {} for any other class, which Gson
     * turns into an entity with nothing set from JSON. The ConfigEntity text uses single quotes,
     * which Gson's fromJson accepts because it reads leniently.
     */
    private static String mockJsonFor(Class clazz) {
        if (clazz.equals(UserInfoEntity.class)) {
            return "{"
                    + "    \"ID\": \"111111111\","
                    + "    \"uid\": \"12345678\","
                    + "    \"phone\": \"11000001234\","
                    + "    \"realname\": \"张三\","
                    + "    \"gender\": 2,"
                    + "    \"headImg\": \"https://cdn.example/test.png\""
                    + "}";
        } else if (clazz.equals(ConfigEntity.class)) {
            return  "{"
                    + "    'tripLooperInterval': 5,"
                    + "    'problemList':{"
                    + "        'take':["
                    + "            {"
                    + "                'title':'发生意外',"
                    + "                'url':'',"
                    + "                'type':1"
                    + "            },"
                    + "            {"
                    + "                'title':'有餐品损坏',"
                    + "                'url':'',"
                    + "                'type':2"
                    + "            },"
                    + "            {"
                    + "                'title':'商家问题',"
                    + "                'url':'',"
                    + "                'type':3"
                    + "            }"
                    + "        ],"
                    + "        'send':["
                    + "            {"
                    + "                'title':'发生意外',"
                    + "                'url':'',"
                    + "                'type':1"
                    + "            },"
                    + "            {"
                    + "                'title':'有餐品损坏',"
                    + "                'url':'',"
                    + "                'type':2"
                    + "            }"
                    + "        ],"
                    + "        'toB':["
                    + "            {"
                    + "                'title':'发生意外',"
                    + "                'url':'',"
                    + "                'type':1"
                    + "            },"
                    + "            {"
                    + "                'title':'有餐品损坏',"
                    + "                'url':'',"
                    + "                'type':2"
                    + "            }"
                    + "        ],"
                    + "        'toC':["
                    + "            {"
                    + "                'title':'发生意外',"
                    + "                'url':'',"
                    + "                'type':1"
                    + "            },"
                    + "            {"
                    + "                'title':'有餐品损坏',"
                    + "                'url':'',"
                    + "                'type':2"
                    + "            },"
                    + "            {"
                    + "                'title':'顾客取餐问题',"
                    + "                'url':'',"
                    + "                'type':4"
                    + "            }"
                    + "        ]"
                    + "    }"
                    + "}";
       } else if (clazz.equals(WithdrawEntity.class)) {
            return "{"
                    + "    'withdraw': 200"
                    + "}";
        }
        return "{}";
    }

    /**
     * Wraps the data JSON in the envelope that RiderResponse is parsed from: errno 0, errmsg
     * success, time in epoch seconds, and the data inserted unchanged, so data must already be
     * valid JSON.
     */
    private static String wrapResponse(String data) {
        return String.format(Locale.getDefault(),
                "{"
                        + "    \"errno\": 0,"
                        + "    \"errmsg\": \"success\","
                        + "    \"time\": %d,"
                        + "    \"data\": %s"
                        + "}",
                currentTimeSeconds(),
                data);
    }

    public static <T> RiderResponse<T> mockResponse(Class<T> dataClazz) {
        // Builds the runtime type RiderResponse<dataClazz> so that Gson fills data as that class
        // instead of a generic map. For example, WithdrawEntity.class yields a response whose data
        // has withdraw 200.
        Type type = new TypeUtil.ParameterizedTypeImpl(null, RiderResponse.class, dataClazz);
        String json = mockJsonFor(dataClazz);
        return GSON.fromJson(wrapResponse(json), type);
    }

    public static <T> T mockData(Class<T> dataClazz) {
        // Unwraps only the data part of the same mock response.
        return MockDataProvider.<T>mockResponse(dataClazz).getData();
    }

    public static List<MenuItemEntity> mockMenuItems() {
        // Parses a fixed three-item list directly, without the response envelope.
        Type type = new TypeUtil.ParameterizedTypeImpl(null, List.class, MenuItemEntity.class);
        String json = "["
                + "    {"
                + "        \"id\":3,"
                + "        \"title\":\"奖励活动\","
                + "        \"subtitle\":\"\","
                + "        \"iconUrl\":\"drawable://2130838180\","
                + "        \"url\":\"http://baidu.com\""
                + "    },"
                + "    {"
                + "        \"id\":4,"
                + "        \"title\":\"骑手指南\","
                + "        \"subtitle\":\"\","
                + "        \"iconUrl\":\"drawable://2130838178\","
                + "        \"url\":\"http://baidu.com\""
                + "    },"
                + "    {"
                + "        \"id\": 8,"
                + "        \"title\": \"推荐有奖\","
                + "        \"subTitle\": \"\","
                + "        \"iconUrl\": \"drawable://2130838180\","
                + "        \"url\": \"http://h5.example/soda-h5/recommend/\""
                + "    }"
                + "]";
        return GSON.fromJson(json, type);
    }


    /**
     * Starts from the stored trip if one exists. Otherwise it creates a new trip with an empty
     * tripId, a fresh NodeCountEntity, and a rider whose workStatus is 1 when isAtWork and 0
     * otherwise. isAtWork only affects a new trip; a stored trip keeps its rider.
     */
    public static RiderResponse<TripEntity> loadTrip(boolean isAtWork, boolean hasTrip) {
        RiderResponse<TripEntity> response = new RiderResponse<>();

        TripEntity tripEntity = sStorage.getData();
        if (tripEntity == null) {
            tripEntity = new TripEntity();

            tripEntity.tripId = "";

            tripEntity.nodeCount = new NodeCountEntity();

            tripEntity.rider = createRider(isAtWork);
        }
        // hasTrip rebuilds the trip only when it has no stations, so an ongoing trip is never
        // reset. The rebuilt trip gets a random id and one restaurant station (type 0) with
        // station status 1 and three deliveries carrying status 120.
        if (hasTrip && (tripEntity.nodeList == null || tripEntity.nodeList.isEmpty())) {
            tripEntity.tripId = randomTripId();

            tripEntity.nodeCount = new NodeCountEntity(3, 3, 1, "4.5km");

            tripEntity.nodeList = new ArrayList<>();

            tripEntity.nodeList.add(createStation(0, 120));
        }
        // Ensures both lists are non-null in every trip this method returns.
        if (tripEntity.nodeList == null) {
            tripEntity.nodeList = new ArrayList<>();
        }
        if (tripEntity.afterPoiList == null) {
            tripEntity.afterPoiList = new ArrayList<>();
        }
        response.errno = 0;
        response.data = tripEntity;
        response.time = currentTimeSeconds();

        // Kept so refreshTrip and the update methods work on this trip. loadTrip does not publish
        // it, so sStorage changes only through the update methods.
        sTripEntityResponse = response;

        return response;
    }

    /**
     * Epoch seconds, the unit used for every time, arrivalTime and waitTime value in this class.
     */
    private static long currentTimeSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }

    public static RiderResponse<TripEntity> refreshTrip() {
        // Returns the same response object with only its time renewed; the trip contents change
        // only through loadTrip or the update methods.
        sTripEntityResponse.time = currentTimeSeconds();
        return sTripEntityResponse;
    }

    public static void updateWorkStatus(int workStatus) {
        // When enabled, swaps in a new response holding a copy of the current trip with the
        // rider's workStatus changed, then publishes that copy for storage.
        if (!NetConfig.verboseLog) {
            return;
        }

        RiderResponse<TripEntity> response = new RiderResponse<>();

        TripEntity tripEntity = sTripEntityResponse.data.copy();
        tripEntity.rider.workStatus  = workStatus;

        response.errno = 0;
        response.data = tripEntity;
        response.time = currentTimeSeconds();
        sTripEntityResponse = response;

        sTripObservable.onNext(tripEntity);
    }

    public static void updateStationStatus(List<DeliveryEntity> deliveryEntities, int status) {
        if (!NetConfig.verboseLog) {
            return;
        }

        RiderResponse<TripEntity> response = new RiderResponse<>();

        TripEntity tripEntity = sTripEntityResponse.data.copy();

        // Always acts on the head station, so nodeList must be non-empty.
        StationEntity stationEntity = tripEntity.nodeList.get(0);

        stationEntity.status = deliveryStatusFor(status);

        // The new list holds the caller's DeliveryEntity objects, so setting status here changes
        // the caller's entities too. The station's old delivery list is replaced entirely.
        List<DeliveryEntity> deliveryList = new ArrayList<>(deliveryEntities);
        for (DeliveryEntity deliveryEntity : deliveryList) {
            deliveryEntity.status = status;
        }
        stationEntity.deliveryList = deliveryList;

        // For example, status 130 at time T gives a waitTime of T+300 with the default delay, and
        // a station status of 2 from deliveryStatusFor.
        if (status == 130 || status == 150) {
            stationEntity.waitTime = currentTimeSeconds() + randomDelay();
        }

        // Status 140 or 160 finishes the head station: it is removed, and if no stations remain,
        // the next one is taken from afterPoiList or the trip id is cleared.
        if (status == 140 || status == 160) {
            tripEntity.nodeList.remove(stationEntity);
            promoteNextStation(tripEntity);
        }
        // Station状态更新成功，返回更新后的完整订单
        response.errno = 0;
        response.data = tripEntity;
        response.time = currentTimeSeconds();
        sTripEntityResponse = response;

        sTripObservable.onNext(tripEntity);
    }

    /**
     * Acts only when nodeList is empty. It moves the first afterPoiList entry into nodeList, or
     * sets tripId to empty when there is none. While stations remain in nodeList it changes
     * nothing.
     */
    private static void promoteNextStation(TripEntity tripEntity) {
        if (tripEntity.nodeList.size() == 0) {
            if (tripEntity.afterPoiList != null && tripEntity.afterPoiList.size() > 0) {
                tripEntity.nodeList.add(tripEntity.afterPoiList.remove(0));
            } else {
                tripEntity.tripId = "";
            }

        }
    }

    /**
     * Type 1 draws from the pickup pool, which gives a name and position only. Any other type
     * draws from the restaurant pool and also fills address and image. In both branches
     * arrivalTime is now plus one delay and waitTime is one more delay later, e.g. T+300 and T+600
     * by default.
     */
    private static StationEntity createStation(int type, int status) {
        StationEntity station = new StationEntity();

        station.type = type;
        if (type == 1) {
            Station mockStation = pickPickupStation();
            station.addressName = mockStation.mName;
            station.lng = mockStation.mLng;
            station.lat = mockStation.mLat;

            station.type = 1;
            station.arrivalTime = estimateArrivalTime(station.type);
            // 假设标准到达时间为预计达到时间后的5分钟
            station.waitTime = station.arrivalTime + randomDelay();
        } else {
            Station mockStation = pickRestaurant();
            station.addressName = mockStation.mName;
            station.addressDesc = mockStation.mAddress;
            station.addressImg = mockStation.mImgUrl;
            station.lng = mockStation.mLng;
            station.lat = mockStation.mLat;
            station.arrivalTime = estimateArrivalTime(type);
            // 假设标准到达时间为预计达到时间后的5分钟
            station.waitTime = station.arrivalTime + randomDelay();
        }

        // The station status comes from deliveryStatusFor, while each delivery keeps the raw
        // status. For example, 120 gives station status 1 and deliveries with status 120.
        station.status = deliveryStatusFor(status);

        station.deliveryList = createDeliveries(status);

        return station;
    }

    private static long estimateArrivalTime(int type) {
        // Now plus one randomDelay, e.g. T+300 seconds by default.
        return currentTimeSeconds() + randomDelay();
    }

    private static int randomDelay() {
        if (useRandomDelay) {
            // The clock's last millisecond digit (0 to 9) plus 5 gives a delay of 5 to 14 seconds.
            return (int) (System.currentTimeMillis() % 10 + 5);
        }
        return 5 * 60;
    }

    private static List<DeliveryEntity> createDeliveries(int status) {
        // Always builds three deliveries sharing the given status. Each one gets values from the
        // random helpers below: ids, a customer name ending in a digit from 0 to 9, a room, a
        // hint, and a random restaurant's name.
        List<DeliveryEntity> deliveries = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            DeliveryEntity deliveryEntity =
                    new DeliveryEntity(randomOrderId(), randomShortId(), status, "顾客名称" + (int)(Math.random() * 10), randomPhone(),
                            randomRoomNumber(), phoneUnreachableHint(), pickRestaurant().mName, randomPhone());
            deliveries.add(deliveryEntity);
        }
        return deliveries;
    }

    /**
     * 没有顾客电话，配置一个虚拟的11位手机号，用于测试拨打电话
     */
    private static String randomPhone() {
        // Starts with the prefix 13 and appends random digits until the length reaches 11, which
        // adds nine digits.
        StringBuilder phoneBuilder = new StringBuilder("13");
        while (phoneBuilder.length() < 11) {
            phoneBuilder.append((int)(Math.random() * 10)) ;
        }
        return phoneBuilder.toString();
    }

    private static String randomRoomNumber() {
        // Math.random() is below 1, so the index runs from 0 to length-1 and stays in bounds.
        return ROOM_NUMBER_ARRAY[(int)(Math.random() * ROOM_NUMBER_ARRAY.length)];
    }

    private static String phoneUnreachableHint() {
        // The hint carries its own random number, drawn independently of the delivery's other
        // phone values.
        return "电话打不通时请拨打" + randomPhone();
    }

    private static String randomOrderId() {
        // A number from 0 to 9,999,999 as text, drawn from a new Random on each call, so ids can
        // repeat.
        return "" +  new Random().nextInt(10000000);
    }

    private static String randomShortId() {
        // A number from 0 to 29, so short ids often repeat across deliveries.
        return "" +  new Random().nextInt(30);
    }

    private static Station pickRestaurant() {
        // Uniform pick from the pool; the pool must be non-empty, which initStations ensures.
        int index = (int)(Math.random() * stations.size());
        return stations.get(index);
    }

    private static Station pickPickupStation() {
        int index = (int)(Math.random() * pickupStations.size());
        return pickupStations.get(index);
    }

    private static String randomTripId() {
        // A number from 0 to 999,999 as text.
        return "" +  new Random().nextInt(1000000);
    }

    private static RiderEntity createRider(boolean isAtWork) {
        // Only workStatus is set; other rider fields keep RiderEntity's defaults.
        RiderEntity rider = new RiderEntity();

        rider.workStatus = workStatusOf(isAtWork);

        return rider;
    }

    /**
     * 取餐超时
     * @param orderListStateMap deliveryId -> state
     */
    public static void reportTakeTimeout(Map<String, Integer> orderListStateMap) {
        // Keeps only the head station's deliveries whose id maps to -2 and publishes that trip. It
        // then calls updateStationStatus with 140, which sets their status and removes the
        // station, so two trips are published in turn. For example, the map {a:-2, b:0} keeps a
        // only. Ids absent from the map are dropped, and a null map value throws on unboxing.
        if (!NetConfig.verboseLog) {
            return;
        }

        RiderResponse<TripEntity> response = new RiderResponse<>();

        TripEntity tripEntity = sTripEntityResponse.data.copy();

        StationEntity stationEntity = tripEntity.nodeList.get(0);

        // 过滤掉发生超时部分的顾客
        List<String> takenDeliveryIdList = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : orderListStateMap.entrySet()) {
            if (entry.getValue() == -2) {
                takenDeliveryIdList.add(entry.getKey());
            }
        }
        List<DeliveryEntity> takenDeliveryList = new ArrayList<>();
        for (DeliveryEntity deliveryEntity : stationEntity.deliveryList) {
            if (takenDeliveryIdList.contains(deliveryEntity.deliveryId)) {
                takenDeliveryList.add(deliveryEntity);
            }
        }
        AppLog.debug("MockDataProvider", "reportTakeTimeout filter result takenDeliveryList: " + takenDeliveryList);

        stationEntity.deliveryList = new ArrayList<>(takenDeliveryList);

        // Station状态更新成功，返回更新后的完整订单
        response.errno = 0;
        response.data = tripEntity;
        response.time = currentTimeSeconds();
        AppLog.debug("MockDataProvider", "after reportTakeTimeout tripEntity: " + tripEntity);
        sTripEntityResponse = response;

        sTripObservable.onNext(tripEntity);
        // Runs after sTripEntityResponse is replaced, so updateStationStatus copies the filtered
        // trip.
        updateStationStatus(takenDeliveryList, 140);
    }

    /**
     * 送达超时
     * @param orderListStateMap deliveryId -> state
     */
    public static void reportDeliverTimeout(Map<String, Integer> orderListStateMap) {
        // Follows the same flow as reportTakeTimeout, but keeps ids mapped to -5 and finishes the
        // station with status 160.
        if (!NetConfig.verboseLog) {
            return;
        }

        RiderResponse<TripEntity> response = new RiderResponse<>();

        TripEntity tripEntity = sTripEntityResponse.data.copy();

        StationEntity stationEntity = tripEntity.nodeList.get(0);

        // 过滤掉发生超时部分的顾客
        List<String> deliveredDeliveryIdList = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : orderListStateMap.entrySet()) {
            if (entry.getValue() == -5) {
                deliveredDeliveryIdList.add(entry.getKey());
            }
        }
        List<DeliveryEntity> deliveredDeliveryList = new ArrayList<>();
        for (DeliveryEntity deliveryEntity : stationEntity.deliveryList) {
            if (deliveredDeliveryIdList.contains(deliveryEntity.deliveryId)) {
                deliveredDeliveryList.add(deliveryEntity);
            }
        }
        AppLog.debug("MockDataProvider", "reportDeliverTimeout filter result deliveredDeliveryList: " + deliveredDeliveryList);

        stationEntity.deliveryList = new ArrayList<>(deliveredDeliveryList);

        // Station状态更新成功，返回更新后的完整订单
        response.errno = 0;
        response.data = tripEntity;
        response.time = currentTimeSeconds();
        AppLog.debug("MockDataProvider", "after reportDeliverTimeout tripEntity: " + tripEntity);
        sTripEntityResponse = response;

        sTripObservable.onNext(tripEntity);
        // The 160 branch removes the head station and promotes the next one.
        updateStationStatus(deliveredDeliveryList, 160);
    }

    /**
     * Maps a delivery status to a station status: 130 and 150 give 2, and every other value gives
     * 1.
     */
    private static int deliveryStatusFor(int stationStatus) {
        switch (stationStatus) {
            case 130:
            case 150:
                return 2;

            default:
                return 1;
        }
    }

    private static int workStatusOf(boolean isAtWork) {
        // 1 when at work, 0 otherwise.
        return isAtWork ? 1 : 0;
    }
}
