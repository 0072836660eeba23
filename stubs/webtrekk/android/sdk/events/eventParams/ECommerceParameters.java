// Part of the small working replacement of the tracking SDK (no registry here serves it; see Webtrekk).
package webtrekk.android.sdk.events.eventParams;

import java.util.List;
import java.util.Map;

public class ECommerceParameters extends Parameters {
    public enum Status {
        NONE_STATUS("none"),
        ADDED_TO_BASKET("addedToBasket"),
        PURCHASED("purchased"),
        VIEWED("viewed");

        private final String value;

        Status(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    public Double getCancellationValue() {
        return (Double) get("cancellationValue");
    }

    public void setCancellationValue(Double value) {
        put("cancellationValue", value);
    }

    public Double getCouponValue() {
        return (Double) get("couponValue");
    }

    public void setCouponValue(Double value) {
        put("couponValue", value);
    }

    public Double getMarkUp() {
        return (Double) get("markUp");
    }

    public void setMarkUp(Double value) {
        put("markUp", value);
    }

    public Double getOrderValue() {
        return (Double) get("orderValue");
    }

    public void setOrderValue(Double value) {
        put("orderValue", value);
    }

    @SuppressWarnings("unchecked")
    public List<ProductParameters> getProducts() {
        return (List<ProductParameters>) get("products");
    }

    public void setProducts(List<ProductParameters> products) {
        put("products", products);
    }

    public Status getStatus() {
        return (Status) get("status");
    }

    public void setStatus(Status status) {
        put("status", status);
    }

    public void setCurrency(String currency) {
        put("currency", currency);
    }

    public void setCustomParameters(Map<Integer, String> parameters) {
        put("cb", parameters);
    }

    public void setOrderID(String orderId) {
        put("orderID", orderId);
    }

    public void setOrderStatus(String orderStatus) {
        put("orderStatus", orderStatus);
    }

    public void setPaymentMethod(String paymentMethod) {
        put("paymentMethod", paymentMethod);
    }

    public void setReturningOrNewCustomer(String value) {
        put("returningOrNewCustomer", value);
    }

    public void setReturnValue(double value) {
        put("returnValue", value);
    }

    public void setShippingCost(double value) {
        put("shippingCost", value);
    }

    public void setShippingServiceProvider(String value) {
        put("shippingServiceProvider", value);
    }

    public void setShippingSpeed(String value) {
        put("shippingSpeed", value);
    }
}
