package app.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * A static table of scores keyed by country code. getScore returns 5 for any code that is not
 * present.
 */
public class CountryScores {
    public static Map<String, Integer> scores = new HashMap();

    public static int getScore(String code) {
        if (scores.containsKey(code)) {
            return scores.get(code).intValue();
        }
        return 5;
    }
}
