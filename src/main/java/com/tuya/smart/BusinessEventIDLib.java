/*
 * Holds string constants whose names end in a number and whose values are opaque tokens. The class
 * has no behaviour: callers refer to each constant by name, and nothing here maps a number to a
 * value.
 */
package com.tuya.smart;

/**
 * Every field is a static final String initialised from a literal, which makes it a compile-time
 * constant. The compiler copies the value into each calling class, so changing a value here takes
 * effect only once the callers are recompiled.
 */
public final class BusinessEventIDLib {
    /**
     * The numeric suffix is part of the identifier only. No code here parses it or derives the
     * value from it.
     */
    public static final String TY_EVENT_10000080 = "4hmnKiS7Gkz0RpB9AIpfu";
    public static final String TY_EVENT_10000081 = "4p2Dftn7A3FS9rgAcFgsc";
    public static final String TY_EVENT_10000082 = "4nkLHIXlRlUwpXPzZ8euM";
    public static final String TY_EVENT_10000083 = "44roGFQqs6YEKgldNr01u";
    public static final String TY_EVENT_10000084 = "4vQ8lHZgJStCcgdLeDaO2";
    public static final String TY_EVENT_10000085 = "4TJGW9Cbq4CEQfEsUNi1M";
    public static final String TY_EVENT_10000086 = "49jzyd5q6gNluU4TMNWfZ";
    public static final String TY_EVENT_10000087 = "4NO8ufDvZKwToTYY2AogA";
    public static final String TY_EVENT_10000088 = "4rOyhkMP5rJkl9SgraBRw";
    public static final String TY_EVENT_10000089 = "4f3nbUVR1c9H3ofCcpRen";
    public static final String TY_EVENT_10000090 = "4YxsLvpijz4jH03KzlWfg";
    public static final String TY_EVENT_10000091 = "473ajM1zSfIb4SynsxVOv";
    public static final String TY_EVENT_10000092 = "4u8FFj1aelqnwLIfBsDts";
    public static final String TY_EVENT_10000093 = "41edqSThSxiNGInOJr2Rg";
    public static final String TY_EVENT_10000094 = "4JCV9KIyRh5GDTnfazwPP";
    public static final String TY_EVENT_10000095 = "4CaLmZEldK93aOKPRq9YV";
    public static final String TY_EVENT_10000096 = "4rq8QbbcR31aS27nxmkc3";
    public static final String TY_EVENT_10000097 = "4fnu2ayJFRu9fjtUQ3R5j";
    public static final String TY_EVENT_10000098 = "4r9R9pVxNM9AkwTIIPvxV";
    public static final String TY_EVENT_10000099 = "4sMshuPBw0LCqggndRDTo";
    public static final String TY_EVENT_10000100 = "4E4qq5oF9Xtm4RS51VbIn";
    public static final String TY_EVENT_10000101 = "4BLsLTOqS52dfV04KBOva";
    public static final String TY_EVENT_10000102 = "4IcQ6sVFL2HnMqYlVPMHo";
    public static final String TY_EVENT_10000103 = "4GJIWBWQiQNzDIhEIamlx";
    public static final String TY_EVENT_10000104 = "4z13IiLXDrWpy10iFBDST";
    public static final String TY_EVENT_10000105 = "4T2ZmIoUCTvxdfjncDSg1";
    public static final String TY_EVENT_10000106 = "4ZKJYy2aKCnD3dFfZUMOF";
    public static final String TY_EVENT_10000107 = "4B4oY13VplwkBRosMNYUP";
    public static final String TY_EVENT_10000108 = "48Q0dcOvjmHKXZLizsqcY";
    public static final String TY_EVENT_10000109 = "428GW0VwesvXd2VIf0BAv";
    public static final String TY_EVENT_10000110 = "4hgX5gsToswUVkUaHRfWs";
    public static final String TY_EVENT_10000111 = "43zQ6Z5ko64Ba47eCFsrf";
    public static final String TY_EVENT_10000112 = "4txHyLsvjGMFKAv92lgQC";
    public static final String TY_EVENT_10000113 = "42t4UfIKmitcAZMEKpuRQ";
    public static final String TY_EVENT_10000114 = "4MZhFBLuaGyQcpnWFBSwP";
    public static final String TY_EVENT_10000115 = "4se0csIYqDvL1DxvgL3VI";
    public static final String TY_EVENT_10000116 = "42QSz8eYDiJoQavgHOwjD";
    public static final String TY_EVENT_10000117 = "4lv1hVttYrkNwo0xiaFOK";
    public static final String TY_EVENT_10000118 = "4dKK12y8znX9q3jCvwFoT";
    public static final String TY_EVENT_10000119 = "4XXQzOcNSvcNSiyGIV49b";
    public static final String TY_EVENT_10000120 = "4jqvdOq4Eqj6blCQBhEa6";
    public static final String TY_EVENT_10000121 = "4iwhgfLMZoYnjqczbMoCZ";
    public static final String TY_EVENT_10000122 = "4wWsQvb9r9pUBE9E8JqIG";
    public static final String TY_EVENT_10000123 = "4Kutb5ugXFIoXe4USYgZO";
    public static final String TY_EVENT_10000124 = "4eKNM64Ea9vOlT2D6GagL";
    public static final String TY_EVENT_10000125 = "4xwKXh00EpR2YJTBpPyRR";
    public static final String TY_EVENT_10000126 = "4zfFVQu24K1CxKOJLTDBl";
    public static final String TY_EVENT_10000127 = "45JQaYU93B1DdciCMDbMg";
    public static final String TY_EVENT_10000128 = "4yEto3s8j3KNE65tp1nJF";
    public static final String TY_EVENT_10000129 = "4ogkeFZHi5Nrhf1vPQwZR";
    public static final String TY_EVENT_10000130 = "4AsKmiz6AxOqF4JNVYTqW";
    public static final String TY_EVENT_10000131 = "4RnpMkYs96bF83UeBrifT";
    public static final String TY_EVENT_10000132 = "4Uqc9amHXr3WllMNvFlOX";
    /**
     * The suffixes jump from 10000132 to 10000199 at this point. The sequence is not contiguous,
     * so building a constant name from a number range would not find a field for every number.
     */
    public static final String TY_EVENT_10000199 = "4UpsKDKPIjNZlnoqVNSGx";
    public static final String TY_EVENT_10000200 = "4A2U4ymHncOgG3fCxLTNN";
    public static final String TY_EVENT_10000201 = "4dE5EKaIZlxiUDzhSnryl";
    public static final String TY_EVENT_10000202 = "49Ysl1Xf1ZDaRgycj7C38";
    public static final String TY_EVENT_10000227 = "46v1bEhfVLjrv155l08bD";
    public static final String TY_EVENT_10000228 = "40mTBLAujFV0yh61pShvg";
    public static final String TY_EVENT_10000229 = "4ZfA7tK7qMjLy0m5aE8fY";
    public static final String TY_EVENT_10000230 = "4uYqZpOuB0ziTv8Q9hZaG";
    public static final String TY_EVENT_10000231 = "4gMhBmVzT0FpG479PJvTR";
    public static final String TY_EVENT_10000232 = "4jc8bEMTBPw5Zdla6kb7A";
    public static final String TY_EVENT_10000233 = "4ixveYISlZGSSa3k4gl8A";
    public static final String TY_EVENT_10000234 = "4gpU9LnXOj3MMqmr0HjxB";
    public static final String TY_EVENT_10000235 = "4E7V56IHaUkqfDRN1KhPi";
    public static final String TY_EVENT_10000236 = "4nbp0OvJm5Kw4ASJqJNbz";
    public static final String TY_EVENT_10000237 = "4GqHT7mrCK96ESIJIlnNC";
    public static final String TY_EVENT_10000238 = "1aZUOeraMhZ8DGSfiaBDn";
    public static final String TY_EVENT_10000239 = "4y47B3cshnHDsi9H4QizO";
    public static final String TY_EVENT_10000240 = "485wVRAvTLz990pCz7muN";
    public static final String TY_EVENT_10000241 = "48TTds49tekSefUI0w1Qs";
    public static final String TY_EVENT_10000242 = "4qia7geco4aBF2bwQAxqk";
    public static final String TY_EVENT_10000243 = "416pPJhprhsDWDUFfP0ww";
    public static final String TY_EVENT_10000244 = "1oyWF60iNyypF48gTkVsX";
    public static final String TY_EVENT_10000245 = "4iqph8juBnktbcrZyf700";
    public static final String TY_EVENT_10000246 = "44UYyv8gkF1fucKKILnRH";
    public static final String TY_EVENT_10000247 = "4shptq6j4hRQUPxnAOCtN";
    /**
     * The suffix skips from 10000247 to 10000249, so 10000248 has no constant.
     */
    public static final String TY_EVENT_10000249 = "4qG8AZgOMJnz8ZSTiG2gy";
    public static final String TY_EVENT_10000250 = "4vnAlXS6ybi0EbcyaZPpv";
    public static final String TY_EVENT_10000251 = "4HYKsqkTxwoN67LDhQ8HA";
    /**
     * The suffixes also skip from 10000251 to 10000257 and then to 10000260.
     */
    public static final String TY_EVENT_10000257 = "4Ko2gceJQXw4nxC9q81Lr";
    public static final String TY_EVENT_10000260 = "4Ns89tZ3gOKjZA38OQn26";
    public static final String TY_EVENT_10000261 = "4YVd9Mrbh59u17dctFU36";
    public static final String TY_EVENT_10000262 = "435854rHfAbT7FFpq54ut";
    public static final String TY_EVENT_10000263 = "4euf1BMV41t0jzBaj0gzG";
    public static final String TY_EVENT_10000264 = "4viGcfurQfOgScaFDGMuu";
    public static final String TY_EVENT_10000265 = "1C43sxxcL6BFZIFzEgkKB";
    public static final String TY_EVENT_10000266 = "19u83Z9wofCEb6uY6U5t1";
    public static final String TY_EVENT_10000267 = "4nakeXvc5pFTzshtA8oZ9";
    public static final String TY_EVENT_10000268 = "4cKGxVYbedZUV3xXheqwH";
    /**
     * The suffix skips 10000269 and 10000270 before resuming at 10000271.
     */
    public static final String TY_EVENT_10000271 = "4ZQYrYdB3lxXsCuPYWpyg";
    public static final String TY_EVENT_10000272 = "12CcnbbvnPSaJjkkhgLba";
    public static final String TY_EVENT_10000273 = "4OvyEdiLK9KUNq1AQiHZM";
    public static final String TY_EVENT_10000274 = "4KsDmEnVaGVbQVgG2PLgR";
    public static final String TY_EVENT_10000275 = "48JH5WFm04GRTCYoGXgna";
    public static final String TY_EVENT_10000276 = "4VzodLLDpFRLVXFuMflAJ";
    public static final String TY_EVENT_10000277 = "4Hvstmb44rDapaK1nprXT";
    public static final String TY_EVENT_10000278 = "4lPNGV7FJd0TytMWAIlYq";
    public static final String TY_EVENT_10000279 = "44NhlNmZYtiAkePW4MFus";
    public static final String TY_EVENT_10000280 = "4iaqCi29r7orQ4GCrnENN";
    public static final String TY_EVENT_10000281 = "4cIwfe6deeVcNzNdqL1SV";
    public static final String TY_EVENT_10000282 = "4ovkyonGokhLGe4OWY8zg";
    public static final String TY_EVENT_10000283 = "43GL3P4fhAgjKrYjqM3Nz";
    public static final String TY_EVENT_10000284 = "40AcdtBQlxFOM6wJpT1u7";
    public static final String TY_EVENT_10000285 = "4tsDNeVZ7lGTJU4J9j8rU";
    /**
     * The last and highest numbered constant. A new entry is simply one more static final field,
     * and it needs no registration anywhere in this class.
     */
    public static final String TY_EVENT_10000286 = "4WQvFqXV9h2bfLAaxy6UK";
}
