/*
 * Builds a hard-coded, ordered table of SeasonEntry objects and hands it out in pages of 20
 * entries. Each entry pairs a number with a list of TransferRecord values. The single shared
 * instance is created during class initialization through the private constructor, which fills an
 * ArrayList purely by appending, so an entry's index, and therefore its page, comes only from
 * where its add call sits. getPage reads that list through the public static field at call time
 * and turns the page number into a start offset of page times 20. It clamps the end to the list
 * size and returns a subList view that shares storage with the catalog.
 */
package app.catalog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * With no public constructor, other classes cannot build a second catalog. They reach the data
 * through the static field or through getPage, and getPage reads the list held by that same field.
 */
public class RecordCatalog
{

    /**
     * Created eagerly when the class is initialized, so all of the constructor's adds have
     * finished before any getPage call can read the list. The field is public and not final, so
     * code elsewhere can reassign it. getPage follows whatever the field holds at each call, while
     * views returned earlier stay bound to the list they came from. If it is set to null,
     * getPage's field access throws NullPointerException.
     */
    public static RecordCatalog instance = new RecordCatalog();
    /**
     * Insertion order is the only ordering. Under integer division, index i belongs to page i / 20
     * at slot i % 20, so index 45 lands on page 2, slot 5. After construction the list holds 179
     * entries, giving pages 0 through 8. No initial capacity is given, so the ArrayList grows by
     * its own resizing as the adds run.
     */
    private List<SeasonEntry> records = new ArrayList<SeasonEntry>();

    /**
     * Invoked from the static field's initializer, and it does nothing but append. Nothing here
     * sorts, deduplicates or validates arguments, so whatever SeasonEntry and TransferRecord do
     * with their numbers is decided by those classes. Inserting, deleting or moving an add call
     * shifts the index of every entry after it and can carry entries across a page boundary. Every
     * object below is built during class initialization, so the first use of the class pays for
     * all of them.
     */
    private RecordCatalog()
    {
        // Index 0, the first entry of page 0. The inner list from Arrays.asList is fixed-size and
        // backed by its argument array, so set on it works while add or remove throws
        // UnsupportedOperationException. Its elements keep the order in which the TransferRecord
        // arguments are written.
        records.add(new SeasonEntry(231281, Arrays.asList(new TransferRecord(9, 2016), new TransferRecord(243, 2025))));
        // Index 1. Its first constructor argument is smaller than the one before it, so entries
        // are not sorted on that value. The catalog offers no lookup by that number, and entries
        // are reachable only by position.
        records.add(new SeasonEntry(230621, Arrays.asList(new TransferRecord(131681, 2015), new TransferRecord(73, 2021), new TransferRecord(10, 2025))));
        // Index 2, with seven records. Two of them use 243 as first argument with different second
        // arguments. They remain separate elements, because Arrays.asList only wraps the arguments
        // in order.
        records.add(new SeasonEntry(220834, Arrays.asList(new TransferRecord(453, 2014), new TransferRecord(243, 2015), new TransferRecord(452, 2015), new TransferRecord(243, 2016), new TransferRecord(73, 2023), new TransferRecord(2, 2025), new TransferRecord(326, 2025))));
        records.add(new SeasonEntry(231677, Arrays.asList(new TransferRecord(11, 2016), new TransferRecord(241, 2025))));
        // Index 4, with six records. The first argument 11 appears twice with other records
        // between, and both positions are kept as written.
        records.add(new SeasonEntry(20801, Arrays.asList(new TransferRecord(237, 2002), new TransferRecord(11, 2003), new TransferRecord(243, 2009), new TransferRecord(45, 2018), new TransferRecord(11, 2021), new TransferRecord(112139, 2023))));
        records.add(new SeasonEntry(158023, Arrays.asList(new TransferRecord(241, 2005), new TransferRecord(73, 2021), new TransferRecord(112893, 2023))));
        records.add(new SeasonEntry(242516, Arrays.asList(new TransferRecord(247, 2018), new TransferRecord(9, 2023))));
        records.add(new SeasonEntry(209331, Arrays.asList(new TransferRecord(896, 2012), new TransferRecord(5, 2014), new TransferRecord(110374, 2015), new TransferRecord(52, 2015), new TransferRecord(9, 2017))));
        records.add(new SeasonEntry(189511, Arrays.asList(new TransferRecord(241, 2007), new TransferRecord(112893, 2023))));
        records.add(new SeasonEntry(203574, Arrays.asList(new TransferRecord(1932, 2012), new TransferRecord(7, 2013), new TransferRecord(10, 2016))));
        records.add(new SeasonEntry(192119, Arrays.asList(new TransferRecord(673, 2009), new TransferRecord(240, 2011), new TransferRecord(5, 2014), new TransferRecord(243, 2018))));
        records.add(new SeasonEntry(165153, Arrays.asList(new TransferRecord(66, 2005), new TransferRecord(243, 2009), new TransferRecord(607, 2023))));
        records.add(new SeasonEntry(224293, Arrays.asList(new TransferRecord(236, 2014), new TransferRecord(110, 2015), new TransferRecord(605, 2023))));
        records.add(new SeasonEntry(212616, Arrays.asList(new TransferRecord(101085, 2013), new TransferRecord(461, 2014), new TransferRecord(101085, 2016), new TransferRecord(55, 2016), new TransferRecord(240, 2021), new TransferRecord(112893, 2025))));
        records.add(new SeasonEntry(233096, Arrays.asList(new TransferRecord(100646, 2015), new TransferRecord(1913, 2017), new TransferRecord(247, 2018), new TransferRecord(131682, 2021))));
        records.add(new SeasonEntry(251854, Arrays.asList(new TransferRecord(472, 2019), new TransferRecord(241, 2020))));
        // Index 16, with ten records. The pair 241 and 2019 occurs twice as two distinct objects,
        // so the list reports ten elements, not nine: nothing on this path merges equal pairs.
        records.add(new SeasonEntry(239231, Arrays.asList(new TransferRecord(241, 2018), new TransferRecord(467, 2018), new TransferRecord(241, 2019), new TransferRecord(467, 2019), new TransferRecord(241, 2019), new TransferRecord(1860, 2019), new TransferRecord(241, 2020), new TransferRecord(1860, 2020), new TransferRecord(1808, 2021), new TransferRecord(5, 2022))));
        // Index 17. A one-argument Arrays.asList call yields a list of size one. Because
        // TransferRecord is an object type, that element is the record itself and not a wrapped
        // array.
        records.add(new SeasonEntry(237692, Arrays.asList(new TransferRecord(10, 2017))));
        records.add(new SeasonEntry(233419, Arrays.asList(new TransferRecord(1887, 2016), new TransferRecord(237, 2018), new TransferRecord(74, 2019), new TransferRecord(8, 2020), new TransferRecord(241, 2022))));
        // Index 19, the last slot of page 0. getPage(0) computes start 0 and end min(20, 179) =
        // 20, so its view covers indices 0 to 19 and stops at this entry.
        records.add(new SeasonEntry(246669, Arrays.asList(new TransferRecord(1, 2019))));
        // Index 20, which opens page 1. getPage(1) gives start 20 and end min(40, 179) = 40. An
        // extra add placed above this call would move this entry to index 21 and push the entry
        // now at index 39 onto page 2.
        records.add(new SeasonEntry(231747, Arrays.asList(new TransferRecord(69, 2015), new TransferRecord(73, 2017), new TransferRecord(243, 2024))));
        records.add(new SeasonEntry(226161, Arrays.asList(new TransferRecord(243, 2014), new TransferRecord(463, 2016), new TransferRecord(243, 2017), new TransferRecord(240, 2019))));
        records.add(new SeasonEntry(229984, Arrays.asList(new TransferRecord(95, 2015), new TransferRecord(1939, 2015), new TransferRecord(95, 2016), new TransferRecord(5, 2020), new TransferRecord(76, 2025))));
        records.add(new SeasonEntry(277643, Arrays.asList(new TransferRecord(241, 2023))));
        records.add(new SeasonEntry(238074, Arrays.asList(new TransferRecord(5, 2017), new TransferRecord(1917, 2018), new TransferRecord(5, 2019))));
        records.add(new SeasonEntry(208093, Arrays.asList(new TransferRecord(483, 2010), new TransferRecord(453, 2013), new TransferRecord(483, 2014), new TransferRecord(452, 2015), new TransferRecord(483, 2018))));
        records.add(new SeasonEntry(167948, Arrays.asList(new TransferRecord(72, 2005), new TransferRecord(66, 2008), new TransferRecord(18, 2012), new TransferRecord(112996, 2024))));
        records.add(new SeasonEntry(198176, Arrays.asList(new TransferRecord(246, 2009), new TransferRecord(115841, 2014), new TransferRecord(131682, 2018))));
        records.add(new SeasonEntry(202652, Arrays.asList(new TransferRecord(9, 2012), new TransferRecord(10, 2015), new TransferRecord(5, 2022), new TransferRecord(1, 2024), new TransferRecord(5, 2025))));
        // Index 29, a one-record entry in the middle of page 1. Page size counts entries, not
        // records, so the total number of records on a page varies with how long each entry's list
        // is.
        records.add(new SeasonEntry(193747, Arrays.asList(new TransferRecord(240, 2011))));
        records.add(new SeasonEntry(234378, Arrays.asList(new TransferRecord(19, 2019), new TransferRecord(1, 2023))));
        records.add(new SeasonEntry(210406, Arrays.asList(new TransferRecord(110749, 2010), new TransferRecord(55, 2011), new TransferRecord(1746, 2014), new TransferRecord(48, 2016), new TransferRecord(131682, 2024))));
        records.add(new SeasonEntry(224232, Arrays.asList(new TransferRecord(1842, 2013), new TransferRecord(1745, 2015), new TransferRecord(1842, 2016), new TransferRecord(131682, 2019))));
        records.add(new SeasonEntry(186345, Arrays.asList(new TransferRecord(10, 2009), new TransferRecord(1932, 2010), new TransferRecord(1796, 2011), new TransferRecord(18, 2015), new TransferRecord(240, 2019), new TransferRecord(13, 2022))));
        // Index 34, with eight records whose first and last both use 110580 as first argument.
        // Position in the list is the only thing that tells them apart here.
        records.add(new SeasonEntry(183898, Arrays.asList(new TransferRecord(110580, 2006), new TransferRecord(234, 2007), new TransferRecord(243, 2010), new TransferRecord(11, 2014), new TransferRecord(73, 2015), new TransferRecord(45, 2022), new TransferRecord(234, 2023), new TransferRecord(110580, 2025))));
        // Index 35, with ten records in which 73 and 461 alternate. The written sequence is
        // preserved exactly in the fixed-size list.
        records.add(new SeasonEntry(224411, Arrays.asList(new TransferRecord(234, 2015), new TransferRecord(73, 2017), new TransferRecord(461, 2017), new TransferRecord(73, 2018), new TransferRecord(461, 2018), new TransferRecord(110, 2022), new TransferRecord(234, 2023), new TransferRecord(483, 2024), new TransferRecord(110, 2024), new TransferRecord(457, 2025))));
        records.add(new SeasonEntry(203747, Arrays.asList(new TransferRecord(1, 2012), new TransferRecord(1795, 2013), new TransferRecord(1, 2014), new TransferRecord(449, 2021), new TransferRecord(241, 2022), new TransferRecord(237, 2023), new TransferRecord(449, 2023))));
        records.add(new SeasonEntry(226271, Arrays.asList(new TransferRecord(449, 2016), new TransferRecord(468, 2017), new TransferRecord(449, 2017), new TransferRecord(48, 2018), new TransferRecord(73, 2022))));
        records.add(new SeasonEntry(216393, Arrays.asList(new TransferRecord(229, 2013), new TransferRecord(69, 2017), new TransferRecord(95, 2019), new TransferRecord(2, 2023))));
        records.add(new SeasonEntry(253072, Arrays.asList(new TransferRecord(101110, 2017), new TransferRecord(1861, 2019), new TransferRecord(234, 2020), new TransferRecord(9, 2022), new TransferRecord(605, 2025))));
        // Index 40, the first entry of page 2. Its start is 2 × 20 = 40 and its end is min(60,
        // 179) = 60.
        records.add(new SeasonEntry(222077, Arrays.asList(new TransferRecord(131681, 2016), new TransferRecord(111974, 2018), new TransferRecord(131681, 2019), new TransferRecord(111974, 2019), new TransferRecord(45, 2021))));
        records.add(new SeasonEntry(241721, Arrays.asList(new TransferRecord(237, 2017), new TransferRecord(65, 2018), new TransferRecord(131681, 2019))));
        records.add(new SeasonEntry(234153, Arrays.asList(new TransferRecord(461, 2017), new TransferRecord(73, 2022), new TransferRecord(19, 2024), new TransferRecord(73, 2025), new TransferRecord(457, 2025))));
        // Index 43, with twelve records. List length differs from entry to entry, and nothing in
        // the catalog bounds it.
        records.add(new SeasonEntry(216320, Arrays.asList(new TransferRecord(217, 2012), new TransferRecord(10, 2013), new TransferRecord(144, 2014), new TransferRecord(10, 2015), new TransferRecord(58, 2015), new TransferRecord(10, 2016), new TransferRecord(55, 2016), new TransferRecord(64, 2020), new TransferRecord(112139, 2023), new TransferRecord(112096, 2024), new TransferRecord(112139, 2024), new TransferRecord(74, 2025))));
        records.add(new SeasonEntry(230142, Arrays.asList(new TransferRecord(457, 2019))));
        records.add(new SeasonEntry(235805, Arrays.asList(new TransferRecord(110374, 2016), new TransferRecord(45, 2020), new TransferRecord(9, 2024))));
        records.add(new SeasonEntry(225850, Arrays.asList(new TransferRecord(73, 2015))));
        records.add(new SeasonEntry(207410, Arrays.asList(new TransferRecord(211, 2016), new TransferRecord(131682, 2017), new TransferRecord(243, 2018), new TransferRecord(5, 2019), new TransferRecord(10, 2023))));
        records.add(new SeasonEntry(231352, Arrays.asList(new TransferRecord(1919, 2016), new TransferRecord(5, 2017), new TransferRecord(1960, 2017), new TransferRecord(5, 2018), new TransferRecord(2, 2018), new TransferRecord(5, 2019), new TransferRecord(52, 2021), new TransferRecord(131681, 2024), new TransferRecord(327, 2025))));
        records.add(new SeasonEntry(210935, Arrays.asList(new TransferRecord(111974, 2012), new TransferRecord(45, 2013), new TransferRecord(111974, 2013), new TransferRecord(45, 2015), new TransferRecord(111974, 2015))));
        records.add(new SeasonEntry(236480, Arrays.asList(new TransferRecord(65, 2016), new TransferRecord(1808, 2018), new TransferRecord(18, 2022))));
        records.add(new SeasonEntry(192629, Arrays.asList(new TransferRecord(450, 2010), new TransferRecord(9, 2015), new TransferRecord(481, 2018), new TransferRecord(450, 2019))));
        records.add(new SeasonEntry(228251, Arrays.asList(new TransferRecord(111974, 2015), new TransferRecord(52, 2017))));
        records.add(new SeasonEntry(239818, Arrays.asList(new TransferRecord(234, 2017), new TransferRecord(10, 2020))));
        records.add(new SeasonEntry(225100, Arrays.asList(new TransferRecord(89, 2014), new TransferRecord(9, 2015))));
        records.add(new SeasonEntry(241461, Arrays.asList(new TransferRecord(461, 2018), new TransferRecord(10, 2020), new TransferRecord(241, 2022))));
        records.add(new SeasonEntry(231866, Arrays.asList(new TransferRecord(483, 2016), new TransferRecord(240, 2018), new TransferRecord(10, 2019))));
        records.add(new SeasonEntry(232756, Arrays.asList(new TransferRecord(5, 2016), new TransferRecord(1808, 2017), new TransferRecord(5, 2017), new TransferRecord(1952, 2017), new TransferRecord(5, 2018), new TransferRecord(91, 2018), new TransferRecord(5, 2019), new TransferRecord(131681, 2021))));
        records.add(new SeasonEntry(201455, Arrays.asList(new TransferRecord(64, 2011), new TransferRecord(481, 2012), new TransferRecord(69, 2013), new TransferRecord(131682, 2015), new TransferRecord(461, 2017), new TransferRecord(131682, 2018), new TransferRecord(461, 2018), new TransferRecord(240, 2020), new TransferRecord(219, 2023))));
        // Index 59, the last slot of page 2. The pair 45 and 2020 is written twice with the pair
        // 50 and 2020 between them, and both the order and the repeat survive into the list.
        records.add(new SeasonEntry(247394, Arrays.asList(new TransferRecord(115845, 2017), new TransferRecord(50, 2019), new TransferRecord(115845, 2020), new TransferRecord(45, 2020), new TransferRecord(50, 2020), new TransferRecord(45, 2020), new TransferRecord(18, 2022))));
        // Index 60, the start of page 3. getPage(3) computes start 60 and end min(80, 179) = 80.
        records.add(new SeasonEntry(231478, Arrays.asList(new TransferRecord(101085, 2016), new TransferRecord(131682, 2018))));
        records.add(new SeasonEntry(204525, Arrays.asList(new TransferRecord(457, 2011), new TransferRecord(448, 2018), new TransferRecord(241, 2023), new TransferRecord(112139, 2025))));
        records.add(new SeasonEntry(220697, Arrays.asList(new TransferRecord(1800, 2014), new TransferRecord(1792, 2016), new TransferRecord(1800, 2016), new TransferRecord(1792, 2016), new TransferRecord(77, 2016), new TransferRecord(1792, 2017), new TransferRecord(95, 2018), new TransferRecord(18, 2023))));
        records.add(new SeasonEntry(199482, Arrays.asList(new TransferRecord(66, 2011), new TransferRecord(71, 2025))));
        records.add(new SeasonEntry(210243, Arrays.asList(new TransferRecord(1887, 2012), new TransferRecord(236, 2013), new TransferRecord(72, 2015), new TransferRecord(236, 2017), new TransferRecord(95, 2018))));
        records.add(new SeasonEntry(237383, Arrays.asList(new TransferRecord(115845, 2016), new TransferRecord(131682, 2017), new TransferRecord(115845, 2017), new TransferRecord(50, 2018), new TransferRecord(131682, 2019))));
        records.add(new SeasonEntry(218667, Arrays.asList(new TransferRecord(234, 2014), new TransferRecord(69, 2014), new TransferRecord(10, 2017))));
        records.add(new SeasonEntry(259307, Arrays.asList(new TransferRecord(66, 2020), new TransferRecord(5, 2023), new TransferRecord(66, 2023), new TransferRecord(5, 2023))));
        records.add(new SeasonEntry(242964, Arrays.asList(new TransferRecord(7, 2020), new TransferRecord(1801, 2021), new TransferRecord(7, 2021), new TransferRecord(13, 2023))));
        records.add(new SeasonEntry(211688, Arrays.asList(new TransferRecord(461, 2014))));
        records.add(new SeasonEntry(231969, Arrays.asList(new TransferRecord(101059, 2015), new TransferRecord(673, 2016), new TransferRecord(101059, 2017), new TransferRecord(673, 2017), new TransferRecord(115845, 2019), new TransferRecord(219, 2023), new TransferRecord(110556, 2023))));
        records.add(new SeasonEntry(225953, Arrays.asList(new TransferRecord(247, 2015), new TransferRecord(18, 2020), new TransferRecord(245, 2022), new TransferRecord(607, 2024))));
        records.add(new SeasonEntry(236276, Arrays.asList(new TransferRecord(1910, 2016), new TransferRecord(231, 2018), new TransferRecord(1943, 2019), new TransferRecord(483, 2021), new TransferRecord(18, 2023), new TransferRecord(483, 2023), new TransferRecord(7, 2023), new TransferRecord(483, 2024), new TransferRecord(110062, 2024), new TransferRecord(461, 2025))));
        records.add(new SeasonEntry(215698, Arrays.asList(new TransferRecord(73, 2013), new TransferRecord(65, 2015), new TransferRecord(131681, 2021))));
        // Index 74. The pair 1794 and 2008 sits at positions 0 and 2 of this list with another
        // record between them. Positions are the only order kept, so a pair can recur away from
        // its first occurrence.
        records.add(new SeasonEntry(188377, Arrays.asList(new TransferRecord(1794, 2008), new TransferRecord(1930, 2008), new TransferRecord(1794, 2008), new TransferRecord(18, 2009), new TransferRecord(15, 2010), new TransferRecord(2, 2010), new TransferRecord(18, 2011), new TransferRecord(10, 2017), new TransferRecord(131681, 2025), new TransferRecord(1796, 2025))));
        records.add(new SeasonEntry(193474, Arrays.asList(new TransferRecord(65, 2010), new TransferRecord(2, 2015), new TransferRecord(7, 2016), new TransferRecord(73, 2019), new TransferRecord(7, 2022))));
        records.add(new SeasonEntry(193301, Arrays.asList(new TransferRecord(66, 2009), new TransferRecord(1, 2017), new TransferRecord(66, 2022), new TransferRecord(131798, 2025))));
        records.add(new SeasonEntry(235173, Arrays.asList(new TransferRecord(1809, 2016), new TransferRecord(247, 2020), new TransferRecord(14, 2023))));
        records.add(new SeasonEntry(243715, Arrays.asList(new TransferRecord(1819, 2018), new TransferRecord(1, 2019), new TransferRecord(1819, 2019), new TransferRecord(1, 2020), new TransferRecord(72, 2021), new TransferRecord(1, 2021), new TransferRecord(219, 2021), new TransferRecord(1, 2022))));
        // Index 79, the last slot of page 3. The entry after it is the first one getPage(4)
        // returns.
        records.add(new SeasonEntry(203263, Arrays.asList(new TransferRecord(1794, 2011), new TransferRecord(1952, 2014), new TransferRecord(1917, 2015), new TransferRecord(1952, 2015), new TransferRecord(95, 2017), new TransferRecord(11, 2019))));
        // Index 80, which opens page 4. getPage(4) covers indices 80 to 99, from start 80 and end
        // min(100, 179) = 100.
        records.add(new SeasonEntry(209989, Arrays.asList(new TransferRecord(240, 2013), new TransferRecord(453, 2013), new TransferRecord(1861, 2014), new TransferRecord(240, 2015), new TransferRecord(1, 2020), new TransferRecord(483, 2025))));
        records.add(new SeasonEntry(200458, Arrays.asList(new TransferRecord(65, 2011), new TransferRecord(73, 2013), new TransferRecord(52, 2015), new TransferRecord(73, 2016), new TransferRecord(241, 2016), new TransferRecord(7, 2018), new TransferRecord(2, 2022))));
        records.add(new SeasonEntry(233486, Arrays.asList(new TransferRecord(457, 2019), new TransferRecord(240, 2024))));
        records.add(new SeasonEntry(238067, Arrays.asList(new TransferRecord(131682, 2017), new TransferRecord(52, 2018), new TransferRecord(325, 2023), new TransferRecord(2, 2023), new TransferRecord(115845, 2024))));
        records.add(new SeasonEntry(231691, Arrays.asList(new TransferRecord(1809, 2015), new TransferRecord(110374, 2018), new TransferRecord(71, 2019), new TransferRecord(110374, 2021), new TransferRecord(71, 2021))));
        records.add(new SeasonEntry(173426, Arrays.asList(new TransferRecord(680, 2006), new TransferRecord(106, 2010), new TransferRecord(9, 2013), new TransferRecord(231, 2019))));
        records.add(new SeasonEntry(226790, Arrays.asList(new TransferRecord(673, 2015), new TransferRecord(95, 2017))));
        records.add(new SeasonEntry(234577, Arrays.asList(new TransferRecord(236, 2019))));
        records.add(new SeasonEntry(219522, Arrays.asList(new TransferRecord(110580, 2016), new TransferRecord(1968, 2020), new TransferRecord(110580, 2021), new TransferRecord(1968, 2021), new TransferRecord(1876, 2024))));
        records.add(new SeasonEntry(239301, Arrays.asList(new TransferRecord(110396, 2015), new TransferRecord(111710, 2017), new TransferRecord(110396, 2018), new TransferRecord(111710, 2018), new TransferRecord(245, 2019), new TransferRecord(11, 2022))));
        records.add(new SeasonEntry(227236, Arrays.asList(new TransferRecord(74, 2014), new TransferRecord(219, 2015), new TransferRecord(144, 2018), new TransferRecord(483, 2019), new TransferRecord(144, 2020), new TransferRecord(48, 2021), new TransferRecord(144, 2022), new TransferRecord(48, 2022))));
        // Index 91, with eleven records. The first argument 461 appears three times and 110396
        // twice, each kept at its written position.
        records.add(new SeasonEntry(178562, Arrays.asList(new TransferRecord(1877, 2007), new TransferRecord(461, 2008), new TransferRecord(240, 2008), new TransferRecord(461, 2009), new TransferRecord(110396, 2014), new TransferRecord(461, 2014), new TransferRecord(481, 2014), new TransferRecord(131682, 2016), new TransferRecord(481, 2017), new TransferRecord(111674, 2020), new TransferRecord(110396, 2024))));
        records.add(new SeasonEntry(189881, Arrays.asList(new TransferRecord(144, 2008), new TransferRecord(11, 2010), new TransferRecord(52, 2019), new TransferRecord(11, 2020), new TransferRecord(52, 2020), new TransferRecord(113057, 2024))));
        records.add(new SeasonEntry(224081, Arrays.asList(new TransferRecord(8, 2015), new TransferRecord(10, 2022), new TransferRecord(19, 2024), new TransferRecord(94, 2024))));
        records.add(new SeasonEntry(200724, Arrays.asList(new TransferRecord(243, 2012), new TransferRecord(112391, 2024))));
        records.add(new SeasonEntry(240950, Arrays.asList(new TransferRecord(112809, 2019), new TransferRecord(237, 2020))));
        records.add(new SeasonEntry(226491, Arrays.asList(new TransferRecord(78, 2016), new TransferRecord(1, 2019), new TransferRecord(457, 2023), new TransferRecord(1, 2024))));
        records.add(new SeasonEntry(225201, Arrays.asList(new TransferRecord(479, 2015), new TransferRecord(54, 2017), new TransferRecord(448, 2020))));
        records.add(new SeasonEntry(257179, Arrays.asList(new TransferRecord(237, 2020))));
        // Index 99, the last slot of page 4.
        records.add(new SeasonEntry(205569, Arrays.asList(new TransferRecord(17, 2012), new TransferRecord(19, 2023), new TransferRecord(14, 2024))));
        // Index 100, the first entry of page 5. Its start is 100 and its end is min(120, 179) =
        // 120.
        records.add(new SeasonEntry(183711, Arrays.asList(new TransferRecord(106, 2008), new TransferRecord(1800, 2009), new TransferRecord(106, 2009), new TransferRecord(9, 2011), new TransferRecord(112096, 2023), new TransferRecord(245, 2024))));
        records.add(new SeasonEntry(252145, Arrays.asList(new TransferRecord(237, 2019), new TransferRecord(73, 2021), new TransferRecord(237, 2022), new TransferRecord(73, 2022))));
        records.add(new SeasonEntry(264240, Arrays.asList(new TransferRecord(241, 2021))));
        records.add(new SeasonEntry(229880, Arrays.asList(new TransferRecord(1799, 2018), new TransferRecord(11, 2019), new TransferRecord(19, 2024))));
        records.add(new SeasonEntry(214979, Arrays.asList(new TransferRecord(101085, 2012), new TransferRecord(55, 2018), new TransferRecord(115845, 2021), new TransferRecord(240, 2024))));
        records.add(new SeasonEntry(251805, Arrays.asList(new TransferRecord(245, 2020), new TransferRecord(1, 2023))));
        records.add(new SeasonEntry(253124, Arrays.asList(new TransferRecord(10020, 2018), new TransferRecord(237, 2019), new TransferRecord(110, 2022), new TransferRecord(10, 2023))));
        // Index 107, with ten records. The first argument 5 sits at every even position from 0 to
        // 8, and the pair 5 and 2020 appears twice, so all ten objects are kept.
        records.add(new SeasonEntry(238216, Arrays.asList(new TransferRecord(5, 2018), new TransferRecord(89, 2019), new TransferRecord(5, 2020), new TransferRecord(1960, 2020), new TransferRecord(5, 2020), new TransferRecord(109, 2020), new TransferRecord(5, 2021), new TransferRecord(1799, 2021), new TransferRecord(5, 2022), new TransferRecord(240, 2024))));
        records.add(new SeasonEntry(243245, Arrays.asList(new TransferRecord(246, 2018), new TransferRecord(234, 2023))));
        records.add(new SeasonEntry(210413, Arrays.asList(new TransferRecord(52, 2012), new TransferRecord(1837, 2014), new TransferRecord(52, 2015), new TransferRecord(131681, 2015), new TransferRecord(115841, 2022))));
        records.add(new SeasonEntry(244369, Arrays.asList(new TransferRecord(101047, 2016), new TransferRecord(110062, 2023))));
        records.add(new SeasonEntry(201153, Arrays.asList(new TransferRecord(243, 2010), new TransferRecord(45, 2014), new TransferRecord(243, 2016), new TransferRecord(5, 2017), new TransferRecord(240, 2019), new TransferRecord(5, 2020), new TransferRecord(240, 2020), new TransferRecord(45, 2020), new TransferRecord(240, 2022), new TransferRecord(131681, 2024))));
        // Index 112, with eleven records in which 115845 appears four times, interleaved with
        // other first arguments.
        records.add(new SeasonEntry(211515, Arrays.asList(new TransferRecord(206, 2014), new TransferRecord(2, 2016), new TransferRecord(115845, 2017), new TransferRecord(2, 2018), new TransferRecord(115845, 2018), new TransferRecord(18, 2021), new TransferRecord(115845, 2022), new TransferRecord(110374, 2022), new TransferRecord(115845, 2023), new TransferRecord(48, 2023), new TransferRecord(110556, 2024))));
        records.add(new SeasonEntry(236572, Arrays.asList(new TransferRecord(1906, 2017), new TransferRecord(245, 2022), new TransferRecord(230, 2023), new TransferRecord(245, 2024))));
        records.add(new SeasonEntry(246646, Arrays.asList(new TransferRecord(66, 2018))));
        records.add(new SeasonEntry(234906, Arrays.asList(new TransferRecord(66, 2017), new TransferRecord(52, 2023), new TransferRecord(607, 2024))));
        records.add(new SeasonEntry(259377, Arrays.asList(new TransferRecord(483, 2020))));
        records.add(new SeasonEntry(208461, Arrays.asList(new TransferRecord(100646, 2010), new TransferRecord(1913, 2012), new TransferRecord(115845, 2015), new TransferRecord(12, 2016), new TransferRecord(115845, 2017))));
        records.add(new SeasonEntry(234612, Arrays.asList(new TransferRecord(73, 2016), new TransferRecord(70, 2017), new TransferRecord(73, 2017), new TransferRecord(70, 2017), new TransferRecord(73, 2018), new TransferRecord(65, 2018), new TransferRecord(110374, 2022))));
        // Index 119, the last slot of page 5.
        records.add(new SeasonEntry(202024, Arrays.asList(new TransferRecord(322, 2011), new TransferRecord(1713, 2012), new TransferRecord(322, 2013), new TransferRecord(1713, 2013), new TransferRecord(897, 2014), new TransferRecord(115845, 2016), new TransferRecord(14, 2022), new TransferRecord(189, 2023))));
        // Index 120, the first entry of page 6. Its start is 120 and its end is min(140, 179) =
        // 140.
        records.add(new SeasonEntry(236987, Arrays.asList(new TransferRecord(219, 2016), new TransferRecord(2, 2022))));
        records.add(new SeasonEntry(217036, Arrays.asList(new TransferRecord(453, 2013), new TransferRecord(480, 2014), new TransferRecord(468, 2015), new TransferRecord(480, 2016), new TransferRecord(449, 2019), new TransferRecord(2, 2023), new TransferRecord(14, 2024))));
        records.add(new SeasonEntry(246172, Arrays.asList(new TransferRecord(483, 2018), new TransferRecord(131681, 2023))));
        records.add(new SeasonEntry(248695, Arrays.asList(new TransferRecord(1819, 2019), new TransferRecord(95, 2020), new TransferRecord(5, 2022))));
        // Index 124, with eleven records in which 241 appears at five positions. Each is its own
        // element.
        records.add(new SeasonEntry(205192, Arrays.asList(new TransferRecord(241, 2014), new TransferRecord(481, 2014), new TransferRecord(241, 2015), new TransferRecord(483, 2015), new TransferRecord(241, 2016), new TransferRecord(1, 2019), new TransferRecord(241, 2019), new TransferRecord(450, 2019), new TransferRecord(452, 2023), new TransferRecord(450, 2023), new TransferRecord(483, 2023))));
        records.add(new SeasonEntry(211591, Arrays.asList(new TransferRecord(144, 2014), new TransferRecord(78, 2016), new TransferRecord(66, 2018), new TransferRecord(240, 2021), new TransferRecord(66, 2021), new TransferRecord(112096, 2023))));
        records.add(new SeasonEntry(224309, Arrays.asList(new TransferRecord(452, 2015), new TransferRecord(462, 2016), new TransferRecord(452, 2017), new TransferRecord(467, 2017), new TransferRecord(481, 2019), new TransferRecord(463, 2024))));
        records.add(new SeasonEntry(208135, Arrays.asList(new TransferRecord(74, 2012), new TransferRecord(1795, 2016), new TransferRecord(110832, 2016), new TransferRecord(1795, 2016), new TransferRecord(7, 2020))));
        records.add(new SeasonEntry(227678, Arrays.asList(new TransferRecord(89, 2016), new TransferRecord(1925, 2018), new TransferRecord(2, 2019))));
        records.add(new SeasonEntry(248148, Arrays.asList(new TransferRecord(457, 2020))));
        records.add(new SeasonEntry(237238, Arrays.asList(new TransferRecord(11, 2017), new TransferRecord(48, 2024))));
        records.add(new SeasonEntry(231936, Arrays.asList(new TransferRecord(1808, 2015), new TransferRecord(112254, 2017), new TransferRecord(1808, 2018), new TransferRecord(1938, 2019), new TransferRecord(1808, 2019), new TransferRecord(8, 2019), new TransferRecord(1808, 2020), new TransferRecord(1, 2021))));
        records.add(new SeasonEntry(255253, Arrays.asList(new TransferRecord(236, 2019), new TransferRecord(110, 2020), new TransferRecord(236, 2021), new TransferRecord(73, 2022))));
        records.add(new SeasonEntry(253004, Arrays.asList(new TransferRecord(241, 2020), new TransferRecord(1808, 2023), new TransferRecord(241, 2024))));
        records.add(new SeasonEntry(221087, Arrays.asList(new TransferRecord(452, 2014), new TransferRecord(18, 2016), new TransferRecord(452, 2017), new TransferRecord(449, 2018), new TransferRecord(52, 2019), new TransferRecord(219, 2021), new TransferRecord(52, 2022), new TransferRecord(219, 2022), new TransferRecord(110062, 2024))));
        records.add(new SeasonEntry(220793, Arrays.asList(new TransferRecord(101100, 2014), new TransferRecord(245, 2016), new TransferRecord(18, 2017), new TransferRecord(325, 2023))));
        records.add(new SeasonEntry(228881, Arrays.asList(new TransferRecord(131681, 2015))));
        records.add(new SeasonEntry(211022, Arrays.asList(new TransferRecord(1853, 2012), new TransferRecord(459, 2017), new TransferRecord(1853, 2018), new TransferRecord(479, 2018), new TransferRecord(1853, 2019), new TransferRecord(479, 2019))));
        records.add(new SeasonEntry(232229, Arrays.asList(new TransferRecord(246, 2016))));
        // Index 139, the last slot of page 6.
        records.add(new SeasonEntry(244316, Arrays.asList(new TransferRecord(237, 2018), new TransferRecord(110832, 2021), new TransferRecord(115841, 2022), new TransferRecord(1861, 2023))));
        // Index 140, the first entry of page 7. Its start is 140 and its end is min(160, 179) =
        // 160, which makes it the last page that holds a full 20 entries.
        records.add(new SeasonEntry(237221, Arrays.asList(new TransferRecord(101083, 2017), new TransferRecord(18, 2017), new TransferRecord(483, 2020), new TransferRecord(18, 2021), new TransferRecord(483, 2021))));
        records.add(new SeasonEntry(227535, Arrays.asList(new TransferRecord(1877, 2015), new TransferRecord(45, 2017), new TransferRecord(18, 2022))));
        records.add(new SeasonEntry(248243, Arrays.asList(new TransferRecord(74, 2019), new TransferRecord(243, 2021))));
        records.add(new SeasonEntry(233738, Arrays.asList(new TransferRecord(457, 2017))));
        records.add(new SeasonEntry(202651, Arrays.asList(new TransferRecord(9, 2012), new TransferRecord(1861, 2013), new TransferRecord(9, 2014), new TransferRecord(131681, 2015), new TransferRecord(110556, 2016), new TransferRecord(131681, 2016), new TransferRecord(481, 2020), new TransferRecord(131681, 2020), new TransferRecord(481, 2020))));
        records.add(new SeasonEntry(246191, Arrays.asList(new TransferRecord(1876, 2019), new TransferRecord(10, 2022), new TransferRecord(1876, 2022), new TransferRecord(10, 2022), new TransferRecord(240, 2024))));
        records.add(new SeasonEntry(205070, Arrays.asList(new TransferRecord(461, 2010), new TransferRecord(1854, 2014), new TransferRecord(110062, 2016), new TransferRecord(457, 2019), new TransferRecord(1860, 2022), new TransferRecord(110062, 2023))));
        records.add(new SeasonEntry(205988, Arrays.asList(new TransferRecord(17, 2012), new TransferRecord(11, 2014))));
        records.add(new SeasonEntry(238616, Arrays.asList(new TransferRecord(1896, 2017), new TransferRecord(115841, 2017), new TransferRecord(1896, 2019), new TransferRecord(115841, 2019), new TransferRecord(110, 2019), new TransferRecord(5, 2024))));
        records.add(new SeasonEntry(199987, Arrays.asList(new TransferRecord(1910, 2010), new TransferRecord(245, 2011), new TransferRecord(241, 2016), new TransferRecord(461, 2019), new TransferRecord(1910, 2022), new TransferRecord(472, 2024))));
        records.add(new SeasonEntry(210881, Arrays.asList(new TransferRecord(100805, 2012), new TransferRecord(81, 2015), new TransferRecord(2, 2018))));
        // Index 151. The pair 131681 and 2020 is written twice with another record between them,
        // and both remain.
        records.add(new SeasonEntry(242664, Arrays.asList(new TransferRecord(229, 2018), new TransferRecord(131681, 2020), new TransferRecord(229, 2020), new TransferRecord(131681, 2020), new TransferRecord(189, 2023), new TransferRecord(52, 2024))));
        records.add(new SeasonEntry(227174, Arrays.asList(new TransferRecord(14, 2016), new TransferRecord(2, 2020))));
        records.add(new SeasonEntry(251470, Arrays.asList(new TransferRecord(231, 2019), new TransferRecord(131681, 2022), new TransferRecord(115845, 2023))));
        records.add(new SeasonEntry(191740, Arrays.asList(new TransferRecord(244, 2009), new TransferRecord(448, 2011), new TransferRecord(11, 2014), new TransferRecord(73, 2019), new TransferRecord(448, 2022), new TransferRecord(73, 2023), new TransferRecord(448, 2023))));
        records.add(new SeasonEntry(231340, Arrays.asList(new TransferRecord(1876, 2017), new TransferRecord(481, 2021), new TransferRecord(14, 2023), new TransferRecord(481, 2024))));
        // Index 156, with nine records. The first argument 453 appears at three separate
        // positions.
        records.add(new SeasonEntry(173030, Arrays.asList(new TransferRecord(1877, 2005), new TransferRecord(453, 2007), new TransferRecord(468, 2009), new TransferRecord(453, 2010), new TransferRecord(480, 2010), new TransferRecord(453, 2011), new TransferRecord(459, 2011), new TransferRecord(1809, 2013), new TransferRecord(480, 2017))));
        records.add(new SeasonEntry(215798, Arrays.asList(new TransferRecord(68, 2012), new TransferRecord(66, 2015), new TransferRecord(1796, 2021), new TransferRecord(19, 2022), new TransferRecord(17, 2024))));
        records.add(new SeasonEntry(238041, Arrays.asList(new TransferRecord(246, 2017), new TransferRecord(11, 2022))));
        // Index 159, the last slot of page 7. getPage(7) stops here because its end, 160, is
        // exclusive.
        records.add(new SeasonEntry(240753, Arrays.asList(new TransferRecord(66, 2017), new TransferRecord(72, 2020), new TransferRecord(74, 2022))));
        // Index 160. From here to the end there are 19 entries, one short of a page. getPage(8)
        // returns these 19 entries as a shorter final page, since its end is capped at the size
        // of 179.
        records.add(new SeasonEntry(199915, Arrays.asList(new TransferRecord(1808, 2010), new TransferRecord(1919, 2013), new TransferRecord(1808, 2013))));
        records.add(new SeasonEntry(210455, Arrays.asList(new TransferRecord(450, 2013), new TransferRecord(240, 2018), new TransferRecord(110, 2018), new TransferRecord(240, 2019), new TransferRecord(110, 2019), new TransferRecord(393, 2024))));
        // Index 162, with nine records. The first argument 5 appears at positions 0, 2, 4 and 6,
        // each followed by a different record.
        records.add(new SeasonEntry(208920, Arrays.asList(new TransferRecord(5, 2013), new TransferRecord(1793, 2015), new TransferRecord(5, 2015), new TransferRecord(1795, 2015), new TransferRecord(5, 2016), new TransferRecord(1943, 2016), new TransferRecord(5, 2017), new TransferRecord(1943, 2017), new TransferRecord(10, 2020))));
        records.add(new SeasonEntry(189505, Arrays.asList(new TransferRecord(241, 2008), new TransferRecord(5, 2015), new TransferRecord(52, 2020), new TransferRecord(115841, 2021))));
        records.add(new SeasonEntry(239380, Arrays.asList(new TransferRecord(245, 2019), new TransferRecord(1908, 2020), new TransferRecord(245, 2020), new TransferRecord(231, 2020), new TransferRecord(245, 2021), new TransferRecord(231, 2021), new TransferRecord(247, 2023))));
        records.add(new SeasonEntry(243630, Arrays.asList(new TransferRecord(674, 2018), new TransferRecord(65, 2020))));
        records.add(new SeasonEntry(235997, Arrays.asList(new TransferRecord(480, 2016), new TransferRecord(450, 2018))));
        // Index 167, with eight records whose first and last share the first argument 101100.
        records.add(new SeasonEntry(176550, Arrays.asList(new TransferRecord(101100, 2006), new TransferRecord(72, 2008), new TransferRecord(1, 2014), new TransferRecord(48, 2018), new TransferRecord(1, 2019), new TransferRecord(48, 2019), new TransferRecord(112139, 2022), new TransferRecord(101100, 2024))));
        records.add(new SeasonEntry(231102, Arrays.asList(new TransferRecord(62, 2015), new TransferRecord(71, 2019), new TransferRecord(74, 2023))));
        records.add(new SeasonEntry(251809, Arrays.asList(new TransferRecord(245, 2018), new TransferRecord(1913, 2019), new TransferRecord(245, 2020), new TransferRecord(65, 2020), new TransferRecord(13, 2022))));
        records.add(new SeasonEntry(223874, Arrays.asList(new TransferRecord(71, 2014), new TransferRecord(219, 2019))));
        records.add(new SeasonEntry(247090, Arrays.asList(new TransferRecord(1876, 2018), new TransferRecord(111710, 2020), new TransferRecord(1876, 2021), new TransferRecord(234, 2022), new TransferRecord(5, 2023))));
        records.add(new SeasonEntry(245630, Arrays.asList(new TransferRecord(76, 2018), new TransferRecord(69, 2020), new TransferRecord(131681, 2024))));
        records.add(new SeasonEntry(242577, Arrays.asList(new TransferRecord(69, 2017), new TransferRecord(378, 2020), new TransferRecord(66, 2022), new TransferRecord(217, 2023), new TransferRecord(1943, 2024), new TransferRecord(378, 2024))));
        records.add(new SeasonEntry(205923, Arrays.asList(new TransferRecord(1960, 2012), new TransferRecord(18, 2014))));
        // Index 175, with eight records. The first arguments 45 and 7 each recur at non-adjacent
        // positions.
        records.add(new SeasonEntry(236610, Arrays.asList(new TransferRecord(45, 2017), new TransferRecord(206, 2017), new TransferRecord(45, 2018), new TransferRecord(7, 2019), new TransferRecord(73, 2020), new TransferRecord(7, 2021), new TransferRecord(45, 2021), new TransferRecord(110374, 2024))));
        records.add(new SeasonEntry(253002, Arrays.asList(new TransferRecord(111974, 2018), new TransferRecord(48, 2022))));
        records.add(new SeasonEntry(255654, Arrays.asList(new TransferRecord(66, 2018), new TransferRecord(131681, 2020), new TransferRecord(45, 2024))));
        // Index 178, the last entry, which fixes the size at 179. One more add would fill page 8
        // to exactly 20. Then a start of 180 would equal the size, and getPage(9) would return an
        // empty view instead of throwing. A second extra add would make that page hold one entry.
        records.add(new SeasonEntry(244622, Arrays.asList(new TransferRecord(452, 2018), new TransferRecord(244, 2019), new TransferRecord(452, 2020))));
    }

    // Returns the block of up to 20 entries at the given page index.
    public static List getPage(int pageIndex)
    {
        // The raw local takes the catalog's own ArrayList, not a copy, which is why the returned
        // sublist is tied to the catalog's storage. The element type is lost here, so the result
        // carries no generic type.
        List list = RecordCatalog.instance.records;
        // Plain int multiplication with no overflow check. A page index of -1 gives start -20. An
        // index above 107374182 overflows: for example, 107374183 × 20 = 2147483660 wraps to
        // -2147483636. Both results are negative, so subList throws.
        int start = pageIndex * 20;
        // subList throws IndexOutOfBoundsException when start is below 0 or exceeds the size. The
        // end is capped at the size, so the final page may hold fewer than 20 entries. The result
        // is a view, not a copy. set on it writes into the catalog, and add or
        // remove through it changes the catalog's size and shifts every later page. A structural
        // change made to the backing list other than through the view makes later use of the view
        // throw ConcurrentModificationException.
        return list.subList(start, Math.max(start, Math.min(start + 20, list.size())));
    }
}
