// Stand-in for the platform's order service and the payment providers' notices to it (not served here): placing, paying and checking orders.
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Tables used: orders (order_num, user_id, object_type, object_id, price, status "unpaid" or
 * "paid", pay_type), accounts. An order is paid only when the payment provider's notice for it
 * arrives (api/pay_notify.php); nothing else marks it paid.
 */
public class OrderApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter NUM = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final Store store;
    private final Records records;

    public OrderApi(Store store) {
        this.store = store;
        this.records = new Records(store);
    }

    public void register(Router router) {
        // ConfirmOrderActivity (literal api/set_order_v2.php; ApiService.postOrder): domain.OrderInfo.
        router.on("api/set_order_v2.php", name -> fail("缺少参数 " + name), this::placeOrder);
        router.on("api/xuedao_set_order_v2.php", name -> fail("缺少参数 " + name), this::placeOrder);
        // ConfirmOrderActivity.checkOrder (literal api/check_order_v2.php; ApiService.checkOrder).
        router.on("api/check_order_v2.php", name -> fail("缺少参数 " + name), this::checkOrder);
        router.on("api/xuedao_check_order_v2.php", name -> fail("缺少参数 " + name), this::checkOrder);
        // The WeChat Pay / Alipay servers' notice of a completed payment (notify_url).
        router.on("api/pay_notify.php", name -> Reply.text("fail"), this::payNotify);
    }

    private static Reply fail(String message) {
        return Reply.json(Json.obj("status", "fail", "err_msg", message));
    }

    /**
     * Query user_id; form: project_type, object_type, object_id, price, pay_type (1 WeChat,
     * 2 Alipay), buy_goods, true_name. A new unpaid order, with the parameters the pay SDK needs.
     */
    Reply placeOrder(Request r) {
        JsonObject account = records.account(r.need("user_id"));
        if (account == null) {
            return fail("用户不存在");
        }
        String objectId = r.need("object_id");
        String payType = r.need("pay_type");
        if (records.paid(Json.str(account, "user_id"), objectId)) {
            return fail("您已购买过该课程，无需重复购买");
        }
        LocalDateTime now = LocalDateTime.now(Records.ZONE);
        long orderId = store.nextId("orders", "order_id");
        String orderNum = "XD" + now.format(NUM) + String.format("%05d", orderId % 100000);
        JsonObject order = Json.obj("order_id", orderId, "order_num", orderNum,
                "user_id", Json.integer(account, "user_id"), "object_id", objectId,
                "object_type", r.getInt("object_type", 0), "object_title", r.get("buy_goods", ""),
                "price", r.need("price"), "status", "unpaid", "pay_type", "1".equals(payType) ? "wxpay" : "alipay",
                "add_time", now.format(TIME), "paid_time", "");
        store.add("orders", order);

        JsonObject param = new JsonObject();
        param.addProperty("outTradeNo", orderNum);
        if ("1".equals(payType)) {
            long timestamp = System.currentTimeMillis() / 1000;
            param.addProperty("appid", "YOUR_WX_APP_ID");
            param.addProperty("partnerid", "1900000109");
            param.addProperty("prepayid", "wx" + now.format(NUM) + orderId);
            param.addProperty("noncestr", Long.toHexString(orderId * 7919 + timestamp));
            param.addProperty("timestamp", String.valueOf(timestamp));
            param.addProperty("sign2", Integer.toHexString((orderNum + timestamp).hashCode()).toUpperCase());
        } else {
            // The Alipay order string built here has no sign parameter, and its values are not
            // URL-encoded, even though it names sign_type=RSA2; an app-payment order string built
            // by Alipay's rules carries a sign computed with the merchant's RSA2 key and has
            // URL-encoded values.
            param.addProperty("arg", "app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + orderNum
                    + "\",\"total_amount\":\"" + r.need("price") + "\",\"subject\":\"" + r.get("buy_goods", "")
                    + "\"}&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + now.format(TIME) + "&version=1.0");
        }
        return Reply.json(Json.obj("status", "success", "paramArr", param));
    }

    /** Query: user_id, order_num. "success" once the order is paid. */
    Reply checkOrder(Request r) {
        JsonObject order = store.first("orders", "order_num", r.need("order_num"));
        if (order == null || !Json.same(order, "user_id", r.need("user_id"))) {
            return fail("订单不存在");
        }
        if (!"paid".equals(Json.str(order, "status"))) {
            return fail("订单未支付");
        }
        return Reply.json(Json.obj("status", "success", "err_msg", ""));
    }

    /** Form: out_trade_no, trade_status (TRADE_SUCCESS / SUCCESS). Marks the order paid. */
    Reply payNotify(Request r) {
        JsonObject order = store.first("orders", "order_num", r.need("out_trade_no"));
        String status = r.need("trade_status");
        if (order == null || !("TRADE_SUCCESS".equals(status) || "SUCCESS".equals(status))) {
            return Reply.text("fail");
        }
        synchronized (store) {
            order.addProperty("status", "paid");
            order.addProperty("paid_time", LocalDateTime.now(Records.ZONE).format(TIME));
        }
        return Reply.text("success");
    }
}
