/*
 * Holds a fixed catalogue of eighteen vibration effects as two parallel static arrays: a name
 * table and a table of JSON pattern strings, where the same integer ID selects an entry in each.
 * Callers pass an ID to the two lookup methods, which check it against the bounds of their own
 * array and return either the entry or null. Nothing is loaded, parsed or changed at run time, so
 * the only rule shared by the two methods is that both arrays keep the same length and the same
 * order.
 */
package haptics;

/**
 * <h3>Defines the pre-baked haptic effects</h3>
 * <p>
 * Each effect has a name and a pattern; both are looked up by the same index.
 * A pattern is a JSON string describing a waveform of vibration as a list of
 * transient and continuous events.
 */
public class HapticEffects {
    /**
     * A fixed label that sits outside EFFECT_NAMES, so no effect ID from the lookup methods ever
     * resolves to it. Its only link to the tables is its type; nothing in this class reads it.
     */
    public static final String PRE_BAKED_EFFECT_NAME = "PreBakedEffect";

    /**
     * Maps an effect ID to its label with a range check instead of an exception. Any int from 0 to
     * EFFECT_NAMES.length - 1 (0 to 17 with the current table) returns a name, and every other
     * value returns null. For example, 2 gives "CLICK", 17 gives "TOGGLE_SWITCH", and both -1 and
     * 18 give null. Callers that pass IDs from outside their own fixed range must therefore check
     * for null before using the result.
     */
    public static String getEffectName(int effectID) {
        // The lower bound is tested first, and && stops there for a negative ID, so a value such
        // as -5 never reaches the array index. The upper bound uses the array's own length, so
        // adding or removing names changes the valid range with no other edit. That range lines up
        // with getEffectPattern only while both arrays have the same length.
        if (effectID >= 0 && effectID < EFFECT_NAMES.length) {
            // Returns the shared string literal held in the table. Java strings are immutable, so
            // a caller can keep or compare the value without affecting later lookups.
            return EFFECT_NAMES[effectID];
        }

        // Out-of-range IDs fall through to here. The result is null rather than an empty string,
        // so a caller can tell an unknown ID apart from any real name.
        return null;
    }

    /**
     * Effect labels in ID order, and that order is the contract with EFFECT_PATTERNS: index i here
     * must describe pattern i there. The entries are in alphabetical order, BOMB at 0 through
     * TOGGLE_SWITCH at 17, so adding a name in the middle shifts every later ID by one. Any such
     * edit must insert the matching JSON string at the same index in EFFECT_PATTERNS, or names and
     * patterns drift apart without any error. Duplicate names would be accepted, since no lookup
     * goes from a name back to an ID.
     */
    public static final String[] EFFECT_NAMES = {
            "BOMB",
            "CAMERA_SHUTTER",
            "CLICK",
            "CYMBAL",
            "DOUBLE_CLICK",
            "DRUM",
            "FAILURE",
            "FIREWORKS",
            "GUNSHOT",
            "PLUCKING",
            "RAMP_UP",
            "SOFT_CLICK",
            "SUCCESS",
            "SWORD",
            "TAMBOURINE",
            "THUD",
            "TICK",
            "TOGGLE_SWITCH"
    };

    /**
     * Returns the JSON text stored for an effect ID, using the same bounds rule as getEffectName
     * but checked against EFFECT_PATTERNS. For example, 4 gives the DOUBLE_CLICK text with two
     * transient events, and 18 or any negative value gives null. Each entry is one string literal;
     * the + chains join compile-time constants, so Java folds each one into a single string and no
     * concatenation happens at run time. The text is returned unparsed, and its layout varies
     * between entries: some use tabs, some spaces, some put no space after colons, and SWORD lists
     * its keys in a different order. Consumers must therefore read the text as JSON and not
     * compare it or split it as plain text.
     */
    public static String getEffectPattern(int effectID) {
        // This bound comes from EFFECT_PATTERNS alone, not from EFFECT_NAMES. If the two arrays
        // ever had different lengths, an ID could return a name here and null there, or the other
        // way round. Keeping the arrays the same length keeps the valid range identical for both
        // methods.
        if (effectID >= 0 && effectID < EFFECT_PATTERNS.length) {
            // Each stored document has a Metadata object whose Version is 1 and a Pattern array of
            // Event objects. In every entry the events are listed in ascending RelativeTime. Every
            // continuous event carries a Duration and a four-point Curve whose first point has
            // Time 0 and Intensity 0 and whose last point has Time equal to that Duration and
            // Intensity 0. Transient events carry only Frequency and Intensity. Curve Intensity
            // values lie between 0 and 1, and some are written as whole numbers, such as 0 and 1
            // in SWORD and PLUCKING, so a reader must accept both integer and decimal forms.
            return EFFECT_PATTERNS[effectID];
        }

        // Out-of-range IDs end here with null, so a caller that sends the result straight to a
        // JSON parser or a playback routine needs a null check first. Across the stored entries
        // the event-level Frequency and Intensity values all fall between 0 and 100, while curve
        // Frequency values run from -100 to 100. An added pattern that keeps to these ranges
        // matches the existing data.
        return null;
    }

    // Haptic effects as JSON strings, in the same order as EFFECT_NAMES
    public static final String[] EFFECT_PATTERNS = {
            // BOMB
            "{\n" +
                    "  \"Metadata\": {\n" +
                    "    \"Created\": \"2021-05-26\",\n" +
                    "    \"Description\": \"Haptic editor design\",\n" +
                    "    \"Version\": 1\n" +
                    "  },\n" +
                    "  \"Pattern\": [\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Duration\": 97,\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Curve\": [\n" +
                    "            {\n" +
                    "              \"Frequency\": 82,\n" +
                    "              \"Intensity\": 0.0,\n" +
                    "              \"Time\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": 25,\n" +
                    "              \"Intensity\": 1.0,\n" +
                    "              \"Time\": 3\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": -100,\n" +
                    "              \"Intensity\": 0.55,\n" +
                    "              \"Time\": 74\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": -100,\n" +
                    "              \"Intensity\": 0.0,\n" +
                    "              \"Time\": 97\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"Frequency\": 54,\n" +
                    "          \"Intensity\": 100\n" +
                    "        },\n" +
                    "        \"Type\": \"continuous\",\n" +
                    "        \"RelativeTime\": 0\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 63,\n" +
                    "          \"Intensity\": 79\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 105\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 62,\n" +
                    "          \"Intensity\": 45\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 131\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 27,\n" +
                    "          \"Intensity\": 18\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 176\n" +
                    "      }\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}",

            // CAMERA_SHUTTER
            "{\n" +
                    "  \"Metadata\": {\n" +
                    "    \"Created\": \"2021-04-05\",\n" +
                    "    \"Description\": \"Haptic editor design\",\n" +
                    "    \"Version\": 1\n" +
                    "  },\n" +
                    "  \"Pattern\": [\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 92,\n" +
                    "          \"Intensity\": 71\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 0\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 92,\n" +
                    "          \"Intensity\": 60\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 45\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Duration\": 117,\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Curve\": [\n" +
                    "            {\n" +
                    "              \"Frequency\": 0,\n" +
                    "              \"Intensity\": 0.0,\n" +
                    "              \"Time\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": 0,\n" +
                    "              \"Intensity\": 0.45,\n" +
                    "              \"Time\": 29\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": 0,\n" +
                    "              \"Intensity\": 1.0,\n" +
                    "              \"Time\": 115\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": 0,\n" +
                    "              \"Intensity\": 0.0,\n" +
                    "              \"Time\": 117\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"Frequency\": 25,\n" +
                    "          \"Intensity\": 21\n" +
                    "        },\n" +
                    "        \"Type\": \"continuous\",\n" +
                    "        \"RelativeTime\": 80\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 70,\n" +
                    "          \"Intensity\": 100\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 212\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 58,\n" +
                    "          \"Intensity\": 31\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 257\n" +
                    "      }\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}",

            // CLICK
            "{\n" +
                    "    \"Metadata\":{\n" +
                    "        \"Created\":\"2021-02-22\",\n" +
                    "        \"Description\":\"Haptic editor design\",\n" +
                    "        \"Version\":1\n" +
                    "    },\n" +
                    "    \"Pattern\":[\n" +
                    "        {\n" +
                    "            \"Event\":{\n" +
                    "                \"Parameters\":{\n" +
                    "                    \"Frequency\":85,\n" +
                    "                    \"Intensity\":100\n" +
                    "                },\n" +
                    "                \"Type\":\"transient\",\n" +
                    "                \"RelativeTime\":0\n" +
                    "            }\n" +
                    "        }\n" +
                    "    ]\n" +
                    "}",

            // CYMBAL
            "{\n" +
                    "\t\"Metadata\": {\n" +
                    "\t\t\"Created\": \"2021-02-23\",\n" +
                    "\t\t\"Description\": \"Copy from my project_6\",\n" +
                    "\t\t\"Version\": 1\n" +
                    "\t},\n" +
                    "\t\"Pattern\": [{\n" +
                    "\t\t\"Event\": {\n" +
                    "\t\t\t\"Duration\": 158,\n" +
                    "\t\t\t\"Parameters\": {\n" +
                    "\t\t\t\t\"Curve\": [{\n" +
                    "\t\t\t\t\t\"Frequency\": 0,\n" +
                    "\t\t\t\t\t\"Intensity\": 0.0,\n" +
                    "\t\t\t\t\t\"Time\": 0\n" +
                    "\t\t\t\t}, {\n" +
                    "\t\t\t\t\t\"Frequency\": 40,\n" +
                    "\t\t\t\t\t\"Intensity\": 1.0,\n" +
                    "\t\t\t\t\t\"Time\": 5\n" +
                    "\t\t\t\t}, {\n" +
                    "\t\t\t\t\t\"Frequency\": -19,\n" +
                    "\t\t\t\t\t\"Intensity\": 0.51,\n" +
                    "\t\t\t\t\t\"Time\": 36\n" +
                    "\t\t\t\t}, {\n" +
                    "\t\t\t\t\t\"Frequency\": 100,\n" +
                    "\t\t\t\t\t\"Intensity\": 0.0,\n" +
                    "\t\t\t\t\t\"Time\": 158\n" +
                    "\t\t\t\t}],\n" +
                    "\t\t\t\t\"Frequency\": 50,\n" +
                    "\t\t\t\t\"Intensity\": 100\n" +
                    "\t\t\t},\n" +
                    "\t\t\t\"Type\": \"continuous\",\n" +
                    "\t\t\t\"RelativeTime\": 0\n" +
                    "\t\t}\n" +
                    "\t}]\n" +
                    "}",

            // DOUBLE_CLICK
            "{\n" +
                    "  \"Metadata\": {\n" +
                    "    \"Created\": \"2021-02-22\",\n" +
                    "    \"Description\": \"Haptic editor design\",\n" +
                    "    \"Version\": 1\n" +
                    "  },\n" +
                    "  \"Pattern\": [\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 70,\n" +
                    "          \"Intensity\": 94\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 0\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 70,\n" +
                    "          \"Intensity\": 74\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 101\n" +
                    "      }\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}",

            // DRUM
            "{\n" +
                    "  \"Metadata\": {\n" +
                    "    \"Created\": \"2021-02-23\",\n" +
                    "    \"Description\": \"Haptic editor design\",\n" +
                    "    \"Version\": 1\n" +
                    "  },\n" +
                    "  \"Pattern\": [\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Duration\": 188,\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Curve\": [\n" +
                    "            {\n" +
                    "              \"Frequency\": -100,\n" +
                    "              \"Intensity\": 0.0,\n" +
                    "              \"Time\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": -35,\n" +
                    "              \"Intensity\": 1.0,\n" +
                    "              \"Time\": 1\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": -100,\n" +
                    "              \"Intensity\": 1.0,\n" +
                    "              \"Time\": 88\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": -100,\n" +
                    "              \"Intensity\": 0.0,\n" +
                    "              \"Time\": 188\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"Frequency\": 31,\n" +
                    "          \"Intensity\": 100\n" +
                    "        },\n" +
                    "        \"Type\": \"continuous\",\n" +
                    "        \"RelativeTime\": 0\n" +
                    "      }\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}",

            // FAILURE
            "{\n" +
                    "  \"Metadata\": {\n" +
                    "    \"Created\": \"2021-05-25\",\n" +
                    "    \"Description\": \"Haptic editor design\",\n" +
                    "    \"Version\": 1\n" +
                    "  },\n" +
                    "  \"Pattern\": [\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 41,\n" +
                    "          \"Intensity\": 73\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 0\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 70,\n" +
                    "          \"Intensity\": 83\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 57\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 53,\n" +
                    "          \"Intensity\": 57\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 115\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 68,\n" +
                    "          \"Intensity\": 44\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 182\n" +
                    "      }\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}",

            // FIREWORKS
            "{\n" +
                    "  \"Metadata\": {\n" +
                    "    \"Created\": \"2021-05-26\",\n" +
                    "    \"Description\": \"Haptic editor design\",\n" +
                    "    \"Version\": 1\n" +
                    "  },\n" +
                    "  \"Pattern\": [\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 62,\n" +
                    "          \"Intensity\": 100\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 0\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 78,\n" +
                    "          \"Intensity\": 97\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 169\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 78,\n" +
                    "          \"Intensity\": 88\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 206\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 95,\n" +
                    "          \"Intensity\": 62\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 231\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 95,\n" +
                    "          \"Intensity\": 81\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 267\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 95,\n" +
                    "          \"Intensity\": 55\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 302\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 95,\n" +
                    "          \"Intensity\": 82\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 371\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 95,\n" +
                    "          \"Intensity\": 66\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 411\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 95,\n" +
                    "          \"Intensity\": 47\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 500\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 95,\n" +
                    "          \"Intensity\": 46\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 585\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 95,\n" +
                    "          \"Intensity\": 34\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 649\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 95,\n" +
                    "          \"Intensity\": 8\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 787\n" +
                    "      }\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}",

            // GUNSHOT
            "{\n" +
                    "  \"Metadata\": {\n" +
                    "    \"Created\": \"2021-05-26\",\n" +
                    "    \"Description\": \"Haptic editor design\",\n" +
                    "    \"Version\": 1\n" +
                    "  },\n" +
                    "  \"Pattern\": [\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Duration\": 27,\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Curve\": [\n" +
                    "            {\n" +
                    "              \"Frequency\": 0,\n" +
                    "              \"Intensity\": 0.0,\n" +
                    "              \"Time\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": 0,\n" +
                    "              \"Intensity\": 1.0,\n" +
                    "              \"Time\": 1\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": 0,\n" +
                    "              \"Intensity\": 1.0,\n" +
                    "              \"Time\": 26\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": 0,\n" +
                    "              \"Intensity\": 0.0,\n" +
                    "              \"Time\": 27\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"Frequency\": 56,\n" +
                    "          \"Intensity\": 100\n" +
                    "        },\n" +
                    "        \"Type\": \"continuous\",\n" +
                    "        \"RelativeTime\": 0\n" +
                    "      }\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}",

            // PLUCKING
            "{\n" +
                    "    \"Metadata\": {\n" +
                    "        \"Created\": \"2020-08-10\",\n" +
                    "        \"Description\": \"Haptic editor design\",\n" +
                    "        \"Version\": 1\n" +
                    "    },\n" +
                    "    \"Pattern\": [\n" +
                    "\t\t{\n" +
                    "            \"Event\": {\n" +
                    "                \"Parameters\": {\n" +
                    "                    \"Frequency\": 35,\n" +
                    "                    \"Intensity\": 100\n" +
                    "                },\n" +
                    "                \"Type\": \"transient\",\n" +
                    "                \"RelativeTime\": 0\n" +
                    "            }\n" +
                    "        },\n" +
                    "\t   {\n" +
                    "            \"Event\": {\n" +
                    "                \"Duration\":285,\n" +
                    "                \"Parameters\": {\n" +
                    "                    \"Curve\": [\n" +
                    "                        {\n" +
                    "                            \"Frequency\": 0,\n" +
                    "                            \"Intensity\": 0,\n" +
                    "                            \"Time\": 0\n" +
                    "                        },\n" +
                    "                        {\n" +
                    "                            \"Frequency\": 0,\n" +
                    "                            \"Intensity\": 0.6,\n" +
                    "                            \"Time\": 12\n" +
                    "                        },\n" +
                    "                        {\n" +
                    "                            \"Frequency\": 0,\n" +
                    "                            \"Intensity\": 0.1,\n" +
                    "                            \"Time\": 267\n" +
                    "                        },\n" +
                    "                        {\n" +
                    "                            \"Frequency\": 0,\n" +
                    "                            \"Intensity\": 0,\n" +
                    "                            \"Time\": 285\n" +
                    "                        }\n" +
                    "                    ],\n" +
                    "                    \"Frequency\": 38,\n" +
                    "                    \"Intensity\": 66\n" +
                    "                },\n" +
                    "                \"Type\": \"continuous\",\n" +
                    "                \"RelativeTime\": 25\n" +
                    "            }\n" +
                    "        }\n" +
                    "    ]\n" +
                    "}",

            // RAMP_UP
            "{\n" +
                    "  \"Metadata\": {\n" +
                    "    \"Created\": \"2021-05-26\",\n" +
                    "    \"Description\": \"Haptic editor design\",\n" +
                    "    \"Version\": 1\n" +
                    "  },\n" +
                    "  \"Pattern\": [\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Duration\": 233,\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Curve\": [\n" +
                    "            {\n" +
                    "              \"Frequency\": -72,\n" +
                    "              \"Intensity\": 0.0,\n" +
                    "              \"Time\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": -28,\n" +
                    "              \"Intensity\": 0.26,\n" +
                    "              \"Time\": 101\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": 0,\n" +
                    "              \"Intensity\": 1.0,\n" +
                    "              \"Time\": 232\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": 48,\n" +
                    "              \"Intensity\": 0.0,\n" +
                    "              \"Time\": 233\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"Frequency\": 68,\n" +
                    "          \"Intensity\": 38\n" +
                    "        },\n" +
                    "        \"Type\": \"continuous\",\n" +
                    "        \"RelativeTime\": 0\n" +
                    "      }\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}",

            // SOFT_CLICK
            "{\n" +
                    "    \"Metadata\":{\n" +
                    "        \"Created\":\"2021-02-22\",\n" +
                    "        \"Description\":\"Haptic editor design\",\n" +
                    "        \"Version\":1\n" +
                    "    },\n" +
                    "    \"Pattern\":[\n" +
                    "        {\n" +
                    "            \"Event\":{\n" +
                    "                \"Parameters\":{\n" +
                    "                    \"Frequency\":10,\n" +
                    "                    \"Intensity\":100\n" +
                    "                },\n" +
                    "                \"Type\":\"transient\",\n" +
                    "                \"RelativeTime\":0\n" +
                    "            }\n" +
                    "        }\n" +
                    "    ]\n" +
                    "}",

            // SUCCESS
            "{\n" +
                    "  \"Metadata\": {\n" +
                    "    \"Created\": \"2021-02-22\",\n" +
                    "    \"Description\": \"Haptic editor design\",\n" +
                    "    \"Version\": 1\n" +
                    "  },\n" +
                    "  \"Pattern\": [\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 81,\n" +
                    "          \"Intensity\": 58\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 0\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 81,\n" +
                    "          \"Intensity\": 100\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 106\n" +
                    "      }\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}",

            // SWORD
            "{\n" +
                    "    \"Metadata\":{\n" +
                    "        \"Created\":\"2021-02-22\",\n" +
                    "        \"Description\":\"Haptic editor design\",\n" +
                    "        \"Version\":1\n" +
                    "    },\n" +
                    "    \"Pattern\":[\n" +
                    "       {\n" +
                    "      \"Event\" : {\n" +
                    "        \"Duration\" : 532,\n" +
                    "        \"Parameters\" : {\n" +
                    "          \"Curve\" : [\n" +
                    "            {\n" +
                    "              \"Time\" : 0,\n" +
                    "              \"Frequency\" : -100,\n" +
                    "              \"Intensity\" : 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Time\" : 52,\n" +
                    "              \"Frequency\" : 18,\n" +
                    "              \"Intensity\" : 1\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Time\" : 104,\n" +
                    "              \"Frequency\" : 21,\n" +
                    "              \"Intensity\" : 0.27\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Time\" : 532,\n" +
                    "              \"Frequency\" : 72,\n" +
                    "              \"Intensity\" : 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"Frequency\" : 56,\n" +
                    "          \"Intensity\" : 100\n" +
                    "        },\n" +
                    "        \"RelativeTime\" : 6,\n" +
                    "        \"Type\" : \"continuous\"\n" +
                    "      }\n" +
                    "     }\n" +
                    "    ]\n" +
                    "}",

            // TAMBOURINE
            "{\n" +
                    "\t\"Metadata\": {\n" +
                    "\t\t\"Created\": \"2021-02-23\",\n" +
                    "\t\t\"Description\": \"Haptic editor design\",\n" +
                    "\t\t\"Version\": 1\n" +
                    "\t},\n" +
                    "\t\"Pattern\": [\n" +
                    "\t{\n" +
                    "\t\t\t\"Event\": {\n" +
                    "\t\t\t\t\"Duration\": 37,\n" +
                    "\t\t\t\t\"Parameters\": {\n" +
                    "\t\t\t\t\t\"Curve\": [\n" +
                    "\t\t\t\t\t{\n" +
                    "\t\t\t\t\t\t\t\"Frequency\": 0,\n" +
                    "\t\t\t\t\t\t\t\"Intensity\": 0.0,\n" +
                    "\t\t\t\t\t\t\t\"Time\": 0\n" +
                    "\t\t\t\t\t\t}, {\n" +
                    "\t\t\t\t\t\t\t\"Frequency\": -63,\n" +
                    "\t\t\t\t\t\t\t\"Intensity\": 1.0,\n" +
                    "\t\t\t\t\t\t\t\"Time\": 5\n" +
                    "\t\t\t\t\t\t},\n" +
                    "\t\t\t\t\t\t{\n" +
                    "\t\t\t\t\t\t\t\"Frequency\": 53,\n" +
                    "\t\t\t\t\t\t\t\"Intensity\": 1.0,\n" +
                    "\t\t\t\t\t\t\t\"Time\": 32\n" +
                    "\t\t\t\t\t\t}, {\n" +
                    "\t\t\t\t\t\t\t\"Frequency\": -77,\n" +
                    "\t\t\t\t\t\t\t\"Intensity\": 0.0,\n" +
                    "\t\t\t\t\t\t\t\"Time\": 37\n" +
                    "\t\t\t\t\t\t}\n" +
                    "\t\t\t\t\t],\n" +
                    "\t\t\t\t\t\"Frequency\": 59,\n" +
                    "\t\t\t\t\t\"Intensity\": 100\n" +
                    "\t\t\t\t},\n" +
                    "\t\t\t\t\"Type\": \"continuous\",\n" +
                    "\t\t\t\t\"RelativeTime\": 0\n" +
                    "\t\t\t}\n" +
                    "\t\t}, {\n" +
                    "\t\t\t\"Event\": {\n" +
                    "\t\t\t\t\"Parameters\": {\n" +
                    "\t\t\t\t\t\"Frequency\": 88,\n" +
                    "\t\t\t\t\t\"Intensity\": 100\n" +
                    "\t\t\t\t},\n" +
                    "\t\t\t\t\"Type\": \"transient\",\n" +
                    "\t\t\t\t\"RelativeTime\": 52\n" +
                    "\t\t\t}\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"Event\": {\n" +
                    "\t\t\t\t\"Parameters\": {\n" +
                    "\t\t\t\t\t\"Frequency\": 95,\n" +
                    "\t\t\t\t\t\"Intensity\": 40\n" +
                    "\t\t\t\t},\n" +
                    "\t\t\t\t\"Type\": \"transient\",\n" +
                    "\t\t\t\t\"RelativeTime\": 119\n" +
                    "\t\t\t}\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"Event\": {\n" +
                    "\t\t\t\t\"Parameters\": {\n" +
                    "\t\t\t\t\t\"Frequency\": 95,\n" +
                    "\t\t\t\t\t\"Intensity\": 30\n" +
                    "\t\t\t\t},\n" +
                    "\t\t\t\t\"Type\": \"transient\",\n" +
                    "\t\t\t\t\"RelativeTime\": 176\n" +
                    "\t\t\t}\n" +
                    "\t\t}\n" +
                    "\t]\n" +
                    "}",

            // THUD
            "{\n" +
                    "    \"Metadata\":{\n" +
                    "        \"Created\":\"2021-02-22\",\n" +
                    "        \"Description\":\"Haptic editor design\",\n" +
                    "        \"Version\":1\n" +
                    "    },\n" +
                    "    \"Pattern\":[\n" +
                    "        {\n" +
                    "            \"Event\":{\n" +
                    "                \"Parameters\":{\n" +
                    "                    \"Frequency\":55,\n" +
                    "                    \"Intensity\":100\n" +
                    "                },\n" +
                    "                \"Type\":\"transient\",\n" +
                    "                \"RelativeTime\":0\n" +
                    "            }\n" +
                    "        }\n" +
                    "    ]\n" +
                    "}",

            // TICK
            "{\n" +
                    "    \"Metadata\":{\n" +
                    "        \"Created\":\"2021-02-22\",\n" +
                    "        \"Description\":\"Haptic editor design\",\n" +
                    "        \"Version\":1\n" +
                    "    },\n" +
                    "    \"Pattern\":[\n" +
                    "        {\n" +
                    "            \"Event\":{\n" +
                    "                \"Parameters\":{\n" +
                    "                    \"Frequency\":100,\n" +
                    "                    \"Intensity\":100\n" +
                    "                },\n" +
                    "                \"Type\":\"transient\",\n" +
                    "                \"RelativeTime\":0\n" +
                    "            }\n" +
                    "        }\n" +
                    "    ]\n" +
                    "}",

            // TOGGLE_SWITCH
            "{\n" +
                    "  \"Metadata\": {\n" +
                    "    \"Created\": \"2020-08-10\",\n" +
                    "    \"Description\": \"Haptic editor design\",\n" +
                    "    \"Version\": 1\n" +
                    "  },\n" +
                    "  \"Pattern\": [\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Duration\": 45,\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Curve\": [\n" +
                    "            {\n" +
                    "              \"Frequency\": -20,\n" +
                    "              \"Intensity\": 0.0,\n" +
                    "              \"Time\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": -20,\n" +
                    "              \"Intensity\": 0.2,\n" +
                    "              \"Time\": 10\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": -20,\n" +
                    "              \"Intensity\": 0.4,\n" +
                    "              \"Time\": 35\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"Frequency\": -20,\n" +
                    "              \"Intensity\": 0.0,\n" +
                    "              \"Time\": 45\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"Frequency\": 50,\n" +
                    "          \"Intensity\": 100\n" +
                    "        },\n" +
                    "        \"Type\": \"continuous\",\n" +
                    "        \"RelativeTime\": 0\n" +
                    "      }\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"Event\": {\n" +
                    "        \"Parameters\": {\n" +
                    "          \"Frequency\": 90,\n" +
                    "          \"Intensity\": 100\n" +
                    "        },\n" +
                    "        \"Type\": \"transient\",\n" +
                    "        \"RelativeTime\": 56\n" +
                    "      }\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}"
    };
}
