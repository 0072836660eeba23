// Part of the small working replacement of the tracking SDK (no registry here serves it; see Webtrekk).
package webtrekk.android.sdk.events.eventParams;

import java.util.Locale;
import java.util.Map;

public class UserCategories extends Parameters {
    public enum Gender {
        MALE,
        FEMALE,
        UNKNOWN
    }

    public static final class Birthday {
        private final int day;
        private final int month;
        private final int year;

        public Birthday(int day, int month, int year) {
            this.day = day;
            this.month = month;
            this.year = year;
        }

        /** As it is sent: yyyyMMdd. */
        @Override
        public String toString() {
            return String.format(Locale.ROOT, "%04d%02d%02d", year, month, day);
        }
    }

    @SuppressWarnings("unchecked")
    public Map<Integer, String> getCustomCategories() {
        return (Map<Integer, String>) get("uc");
    }

    public void setCustomCategories(Map<Integer, String> categories) {
        put("uc", categories);
    }

    public void setBirthday(Birthday birthday) {
        put("birthday", birthday);
    }

    public void setCity(String city) {
        put("city", city);
    }

    public void setCountry(String country) {
        put("country", country);
    }

    public void setCustomerId(String customerId) {
        put("customerId", customerId);
    }

    public void setEmailAddress(String emailAddress) {
        put("emailAddress", emailAddress);
    }

    public void setEmailReceiverId(String emailReceiverId) {
        put("emailReceiverId", emailReceiverId);
    }

    public void setFirstName(String firstName) {
        put("firstName", firstName);
    }

    public void setGender(Gender gender) {
        put("gender", gender);
    }

    public void setNewsletterSubscribed(boolean subscribed) {
        put("newsletterSubscribed", subscribed);
    }

    public void setLastName(String lastName) {
        put("lastName", lastName);
    }

    public void setPhoneNumber(String phoneNumber) {
        put("phoneNumber", phoneNumber);
    }

    public void setStreet(String street) {
        put("street", street);
    }

    public void setStreetNumber(String streetNumber) {
        put("streetNumber", streetNumber);
    }

    public void setZipCode(String zipCode) {
        put("zipCode", zipCode);
    }
}
