/*
 * Plain bean of a bidding answer: groups hold items, and each item carries its price as text along
 * with the two notice addresses, so a reader must parse the price itself.
 */
package unnamed;

import java.util.List;

/**
 * The answer to a bidding request: a token, the bidding groups with their prices and notice urls, or a message.
 */
public class AdResponse {

    public String token;
    public String message;
    public List<BiddingGroup> groups;

    /** A group of bids. */
    public static class BiddingGroup {
        public List<BiddingItem> items;

        /** A bid: its price (in cents, as text) and the urls to call on a win or a loss. */
        public static class BiddingItem {
            public String priceText;
            public String winUrl;
            public String lossUrl;
        }
    }
}
