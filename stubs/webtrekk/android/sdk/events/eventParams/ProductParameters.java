// Part of the small working replacement of the tracking SDK (no registry here serves it; see Webtrekk).
package webtrekk.android.sdk.events.eventParams;

import java.util.Map;

/** One product. */
public class ProductParameters extends Parameters {
    public void setCategories(Map<Integer, String> categories) {
        put("ca", categories);
    }

    public void setCost(double cost) {
        put("cost", cost);
    }

    public void setEcommerceParameters(Map<Integer, String> parameters) {
        put("cb", parameters);
    }

    public void setName(String name) {
        put("name", name);
    }

    public void setProductAdvertiseID(int id) {
        put("productAdvertiseID", id);
    }

    public void setProductSoldOut(boolean soldOut) {
        put("productSoldOut", soldOut);
    }

    public void setProductVariant(String variant) {
        put("productVariant", variant);
    }

    public void setQuantity(double quantity) {
        put("quantity", quantity);
    }
}
