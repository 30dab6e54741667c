// Stands in for an account record of the app's server (kept in memory by the backend stand-in).
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

class Account {
    long id;
    String key;
    String mobile;
    String passHash;
    String token;
    String nick;
    String header;
    String registerTime;
    final Map<String, Object> profile = new LinkedHashMap<>();
}
