// Stands in for an order record of the app's server (kept in memory by the backend stand-in).
package backend;

import java.util.Map;

class Order {
    long id;
    long userId;
    String kind;
    long groupId;
    long templeId;
    long itemId;
    String title;
    int price;
    int count;
    String vow;
    String name;
    String from;
    String address;
    String time;
    Map<String, Object> info;
    long seq;
    long created;
    long paidAt;
    long receivedAt;
}
