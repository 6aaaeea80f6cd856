/*
 * Sample trip-list, trip-detail and fee-detail entities parsed by Gson from inline JSON, plus a
 * flag copied from NetConfig.verboseLog. Every field is an implicit public static final member of
 * the interface, so the three JSON strings are parsed together, in declaration order, the first
 * time the interface is initialized, for example when a sample field is first read. A parse
 * failure surfaces as an ExceptionInInitializerError on that first access, and later accesses then
 * fail with NoClassDefFoundError.
 */
package com.didi.rider.business.triplist;

import com.didi.rider.net.NetConfig;
import com.didi.rider.net.entity.triplist.DeliveryGroupEntity;
import com.didi.rider.net.entity.triplist.FeeDetailEntity;
import com.didi.rider.net.entity.triplist.TripPageEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public interface TripListMockData {
    /**
     * Copied once when the interface is initialized; it does not follow later changes to
     * NetConfig.verboseLog.
     */
    boolean enabled = NetConfig.verboseLog;

    /**
     * One page (page 1, isLastPage 0) with two date groups. The first holds two trips with
     * deliveryNumber 4 and 3, matching its deliveryCount 7 and tripCount 2; the second holds one
     * trip with deliveryNumber 3, matching its deliveryCount 3. All three trips share the same
     * tripId and times, so anything keyed by tripId sees them as one trip. For this non-generic
     * class the anonymous TypeToken gives the same type as TripPageEntity.class.
     */
    TripPageEntity tripListSample =
            new Gson().fromJson("{\n" +
                    "\t\"isLastPage\": 0,\n" +
                    "\t\"page\": 1,\n" +
                    "\t\"tripList\": [{\n" +
                    "\t\t\t\"date\": 1515121443,\n" +
                    "\t\t\t\"tripCount\": 2,\n" +
                    "\t\t\t\"deliveryCount\": 7,\n" +
                    "\t\t\t\"list\": [{\n" +
                    "\t\t\t\t\t\"tripId\": \"111111\",\n" +
                    "\t\t\t\t\t\"startTime\": 12313123,\n" +
                    "\t\t\t\t\t\"endTime\": 12312323,\n" +
                    "\t\t\t\t\t\"startAddress\": \"黄鸡米饭a\",\n" +
                    "\t\t\t\t\t\"endAddress\": \"示例科技大厦a\",\n" +
                    "\t\t\t\t\t\"amount\": 1200,\n" +
                    "\t\t\t\t\t\"deliveryNumber\": 4,\n" +
                    "\t\t\t\t\t\"status\": 1\n" +
                    "\t\t\t\t},\n" +
                    "\t\t\t\t{\n" +
                    "\t\t\t\t\t\"tripId\": \"111111\",\n" +
                    "\t\t\t\t\t\"startTime\": 12313123,\n" +
                    "\t\t\t\t\t\"endTime\": 12312323,\n" +
                    "\t\t\t\t\t\"startAddress\": \"黄鸡米饭a\",\n" +
                    "\t\t\t\t\t\"endAddress\": \"示例科技大厦a\",\n" +
                    "\t\t\t\t\t\"amount\": 1200,\n" +
                    "\t\t\t\t\t\"deliveryNumber\": 3,\n" +
                    "\t\t\t\t\t\"status\": 1\n" +
                    "\t\t\t\t}\n" +
                    "\t\t\t]\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"date\": 1511121443,\n" +
                    "\t\t\t\"tripCount\": 1,\n" +
                    "\t\t\t\"deliveryCount\": 3,\n" +
                    "\t\t\t\"list\": [{\n" +
                    "\t\t\t\t\"tripId\": \"111111\",\n" +
                    "\t\t\t\t\"startTime\": 12313123,\n" +
                    "\t\t\t\t\"endTime\": 12312323,\n" +
                    "\t\t\t\t\"startAddress\": \"黄鸡米饭a\",\n" +
                    "\t\t\t\t\"endAddress\": \"示例科技大厦a\",\n" +
                    "\t\t\t\t\"amount\": 1200,\n" +
                    "\t\t\t\t\"deliveryNumber\": 3,\n" +
                    "\t\t\t\t\"status\": 1\n" +
                    "\t\t\t}]\n" +
                    "\t\t}\n" +
                    "\t]\n" +
                    "}", new TypeToken<TripPageEntity>() {
            }.getType());

    /**
     * Detail sample with two delivery entries, two fee items and three orders. The delivery
     * entries cover action 0 and 1, one with isTimeout and isCancel set and one with both cleared.
     * deliveryCount is 4 while the lists hold 2 and 3 entries, and totalFee 5600 is not the sum of
     * the two 1230 fees (2460), so these totals are independent values here. The three orders
     * share one deliveryID, are listed with orderIndex 45, 55, 6 (not sorted), and cover the
     * cancel-flag pairs 1/1, 0/1 and 0/0.
     */
    DeliveryGroupEntity orderDetailSample = new Gson().fromJson(
            "{\n" +
                    "\t\"deliveryList\": [{\n" +
                    "\t\t\t\"address\": \"人人香1\",\n" +
                    "\t\t\t\"statusDesc\": \"\",\n" +
                    "\t\t\t\"action\": 0,\n" +
                    "\t\t\t\"isTimeout\": 1,\n" +
                    "\t\t\t\"isCancel\": 1\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"address\": \"人人香2\",\n" +
                    "\t\t\t\"statusDesc\": \"\",\n" +
                    "\t\t\t\"action\": 1,\n" +
                    "\t\t\t\"isTimeout\": 0,\n" +
                    "\t\t\t\"isCancel\": 0\n" +
                    "\t\t}\n" +
                    "\t],\n" +
                    "\t\"totalFee\": 5600,\n" +
                    "\t\"deliveryCount\": 4,\n" +
                    "\t\"feeList\": [{\n" +
                    "\t\t\t\"name\": \"服务费\",\n" +
                    "\t\t\t\"fee\": 1230,\n" +
                    "\t\t\t\"desc\": \"\",\n" +
                    "\t\t\t\"content\": [\n" +
                    "\t\t\t\t\"(02:00-04:00) 2单*0.6元/单\",\n" +
                    "\t\t\t\t\"(09:00-14:00) 3单*0.7元/单\"\n" +
                    "\t\t\t]\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"超时扣费\",\n" +
                    "\t\t\t\"fee\": 1230,\n" +
                    "\t\t\t\"desc\": \"\",\n" +
                    "\t\t\t\"content\": [\"示例园区1号楼(超时扣费)\"]\n" +
                    "\t\t}\n" +
                    "\t],\n" +
                    "\t\"orderList\": [{\n" +
                    "\t\t\t\"shopName\": \"人人香1\",\n" +
                    "\t\t\t\"deliveryID\": 11423232489487,\n" +
                    "\t\t\t\"orderIndex\": 45,\n" +
                    "\t\t\t\"customerAddress\": \"无锡金陵大饭店 1006房间\",\n" +
                    "\t\t\t\"isRiderCancel\": 1,\n" +
                    "\t\t\t\"isCustomerCancel\": 1\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"shopName\": \"人人香1\",\n" +
                    "\t\t\t\"deliveryID\": 11423232489487,\n" +
                    "\t\t\t\"orderIndex\": 55,\n" +
                    "\t\t\t\"customerAddress\": \"无锡金陵大饭店 1006房间\",\n" +
                    "\t\t\t\"isRiderCancel\": 0,\n" +
                    "\t\t\t\"isCustomerCancel\": 1\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"shopName\": \"人人香1\",\n" +
                    "\t\t\t\"deliveryID\": 11423232489487,\n" +
                    "\t\t\t\"orderIndex\": 6,\n" +
                    "\t\t\t\"customerAddress\": \"无锡金陵大饭店 1006房间\",\n" +
                    "\t\t\t\"isRiderCancel\": 0,\n" +
                    "\t\t\t\"isCustomerCancel\": 0\n" +
                    "\n" +
                    "\t\t}\n" +
                    "\t],\n" +
                    "\t\"feeRuleUrl\": \"http://www.fee-rules.example\",\n" +
                    "\t\"isCashier\": 1,\n" +
                    "\t\"cashierTime\": 24,\n" +
                    "\t\"startTime\": 12121212,\n" +
                    "\t\"endTime\": 23234234\n" +
                    "}",
            new TypeToken<DeliveryGroupEntity>() {
            }.getType());

    /**
     * Fee-only sample whose totalFee, feeList, feeRuleUrl, isCashier and cashierTime repeat the
     * values in orderDetailSample, without that sample's delivery, order and time fields.
     */
    FeeDetailEntity feeSample = new Gson().fromJson("{\n" +
            "\t\"totalFee\": 5600,\n" +
            "\t\"feeList\": [{\n" +
            "\t\t\t\"name\": \"服务费\",\n" +
            "\t\t\t\"fee\": 1230,\n" +
            "\t\t\t\"desc\": \"\",\n" +
            "\t\t\t\"content\": [\n" +
            "\t\t\t\t\"(02:00-04:00) 2单*0.6元/单\",\n" +
            "\t\t\t\t\"(09:00-14:00) 3单*0.7元/单\"\n" +
            "\t\t\t]\n" +
            "\t\t},\n" +
            "\t\t{\n" +
            "\t\t\t\"name\": \"超时扣费\",\n" +
            "\t\t\t\"fee\": 1230,\n" +
            "\t\t\t\"desc\": \"\",\n" +
            "\t\t\t\"content\": [\"示例园区1号楼(超时扣费)\"]\n" +
            "\t\t}\n" +
            "\t],\n" +
            "\t\"feeRuleUrl\": \"http://www.fee-rules.example\",\n" +
            "\t\"isCashier\": 1,\n" +
            "\t\"cashierTime\": 24\n" +
            "}", new TypeToken<FeeDetailEntity>() {
    }.getType());

    /**
     * Declared last, so it is assigned only after the three samples above have parsed, and reading
     * it forces the whole initialization.
     */
    boolean started = begin();

    /**
     * Static interface method, which needs Java 8 or later; it has no side effects and always
     * returns true.
     */
    static boolean begin() {
        return true;
    }
}
