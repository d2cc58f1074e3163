/*
 * Mutable holder for one item's title, subtitle, amount, currency and timestamp, with value
 * equality over all five fields. equals, hashCode and canEqual follow the pattern where each side
 * must accept the other's class, so a subclass that overrides canEqual can refuse equality with
 * this class.
 */
package unnamed;

public class ItemSnapshot {
    private String title;

    private String subtitle;

    private double amount;

    private String currency;


    private long timestamp;

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * equals calls this on the other object with this one as argument, so both classes must agree
     * before any fields are compared.
     */
    public boolean canEqual(Object obj) {
        return obj instanceof ItemSnapshot;
    }

    public double getAmount() {
        return amount;
    }

    public String getTitle() {
        return title;
    }

    public String getCurrency() {
        return currency;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ItemSnapshot)) {
            return false;
        } else {
            ItemSnapshot that = (ItemSnapshot) o;
            if (!that.canEqual(this)) {
                return false;
            } else if (Double.compare(this.getAmount(), that.getAmount()) != 0) {
                return false;
            } else if (this.getTimestamp() != that.getTimestamp()) {
                return false;
            } else {
                Object title = this.getTitle();
                Object other = that.getTitle();
                // Strings are compared null-safely: two nulls are equal, and null never equals a
                // non-null value.
                if (title != null ? !title.equals(other) : other != null) {
                    return false;
                }

                // A matching currency breaks out of the labelled block to the final return true. A
                // mismatch falls through to return false.
                compareRest:
                {
                    Object subtitle = this.getSubtitle();
                    Object other1 = that.getSubtitle();
                    if (subtitle != null ? !subtitle.equals(other1) : other1 != null) {
                        return false;
                    }

                    Object currency = this.getCurrency();
                    Object other2 = that.getCurrency();
                    if (currency != null ? currency.equals(other2) : other2 == null) {
                        break compareRest;
                    }

                    return false;
                }

                return true;
            }
        }
    }


    @Override
    public int hashCode() {
        // Each field is folded in as result * 59 + fieldHash. Null strings add 43, and each 64-bit
        // value is reduced by XOR of its high and low halves. For all-zero, all-null fields: 1 →
        // 59 → 3481 → 205422 → 12119941 → 715076562.
        byte prime = 59;
        int result = 1;
        long amt = Double.doubleToLongBits(this.getAmount());
        result = prime * result + (int) (amt >>> 32 ^ amt);
        long time = this.getTimestamp();
        result = result * prime + (int) (time >>> 32 ^ time);
        Object title = this.getTitle();
        result = result * prime + (title != null ? title.hashCode() : 43);
        Object subtitle = this.getSubtitle();
        result = result * prime + (subtitle != null ? subtitle.hashCode() : 43);
        Object currency = this.getCurrency();
        result = result * prime + (currency != null ? currency.hashCode() : 43);
        return result;
    }


    @Override
    public String toString() {
        // The fields appear in the order title, subtitle, amount, currency, timestamp, joined by
        // fixed text pieces.
        return StringLookup.decodeText("") + this.getTitle() +
                StringLookup.decodeText("") + this.getSubtitle() +
                StringLookup.decodeText("")
                + this.getAmount() +
                StringLookup.decodeText("") + this.getCurrency() +
                StringLookup.decodeText("") + this.getTimestamp() +
                StringLookup.decodeText("");
    }
}
