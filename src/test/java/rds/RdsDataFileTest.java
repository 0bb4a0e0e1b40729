/*
 * Writes small data files to a temporary folder and reads them with RdsDataFile. The checks cover
 * the parsed header, the recruiter links, the missing values, the error flags set on bad input,
 * and median imputation over a column with no known value.
 */
package rds;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RdsDataFileTest {
    /**
     * Each record holds an ID, a network size, the record's own coupon, two coupons it handed out
     * and the sex value. -1 marks a missing value or no coupon, and the blank line must be
     * skipped.
     */
    static final String RECORDS = "1 10 -1 101 102 M\n"
        + "2 5 101 103 -1 F\n"
        + "\n"
        + "3 -1 102 -1 -1 M\n"
        + "4 8 103 -1 -1 -1\n"
        + "5 4 -1 104 -1 F\n"
        + "6 0 104 -1 -1 F\n";

    @TempDir
    Path dir;

    /**
     * Every call overwrites the same data.rds in the temporary folder, so each returned
     * RdsDataFile reflects only the text just written.
     */
    RdsDataFile read(String text) throws Exception {
        Path file = dir.resolve("data.rds");
        Files.writeString(file, text);
        return new RdsDataFile(file.toString());
    }

    @Test
    void readsRecruiterLinksSeedsAndMissingData() throws Exception {
        // The header line gives the sample size, the coupon count, the missing-data string and the
        // attribute names. Tabs here and spaces in the other tests both have to parse.
        RdsDataFile df = read("RDS\n6\t2\t-1\tsex\n" + RECORDS);
        assertFalse(df.getIncorrectHeader() || df.incorrectSampleSize || df.getIncorrectDataDimension()
            || df.getIncorrectDataForm());
        assertEquals(6, df.getSampleSize());
        assertEquals(2, df.getNumberOfCoupons());
        assertEquals("-1", df.getMissingDataString());
        assertArrayEquals(new String[] {"sex"}, df.getAttributeNames());
        assertArrayEquals(new String[] {"ID", "Network Size", "Own Coupon", "Coupons", "Coupons", "sex"},
            df.getColumnNames());
        // Records 2 and 3 hold coupons of record 1, record 4 one of record 2; 1 and 5 are seeds.
        assertArrayEquals(new int[] {-1, 0, 0, 1, -1, 4}, df.getRecByRecArr());
        assertEquals("-1", df.getAttributeData()[3][0]);
        assertEquals("-1", df.getDegreeData()[2]);
    }

    @Test
    void flagsABadHeaderAWrongSampleSizeAShortRowAndABadCount() throws Exception {
        // Only the exact word RDS is accepted on the first line.
        assertTrue(read("RDS FILE\n6 2 -1 sex\n" + RECORDS).getIncorrectHeader());

        // The header promises 7 records but only 6 follow, which sets both the sample size and the
        // dimension flags.
        RdsDataFile tooMany = read("RDS\n7 2 -1 sex\n" + RECORDS);
        assertTrue(tooMany.incorrectSampleSize);
        assertTrue(tooMany.getIncorrectDataDimension());

        // Record 4 is cut to four fields while the record count stays right, so only the dimension
        // flag is set and badRecord names that row.
        RdsDataFile shortRow = read("RDS\n6 2 -1 sex\n" + RECORDS.replace("4 8 103 -1 -1 -1", "4 8 103 -1"));
        assertFalse(shortRow.incorrectSampleSize);
        assertTrue(shortRow.getIncorrectDataDimension());
        assertEquals(5, shortRow.badRecord, "the row index of record 4, counting header rows");

        // A sample size that is not a number sets the data-form flag.
        assertTrue(read("RDS\nsix 2 -1 sex\n" + RECORDS).getIncorrectDataForm());
    }

    @Test
    void aFileWithoutAttributesKeepsItsDegreesAndAnAllMissingColumnHasNoMedian() throws Exception {
        // The regex drops the last field of every record, so neither the header nor the records
        // carry an attribute, yet the network sizes still come back as strings.
        RdsDataFile plain = read("RDS\n6 2 -1\n" + RECORDS.replaceAll(" \\S+\n", "\n"));
        assertArrayEquals(new String[] {"10", "5", "-1", "8", "4", "0"}, plain.getDegreeData());

        // Every sex value becomes the missing string -1. Column 5 therefore has no value to take a
        // median from, the call returns false, and the missing value is left in place.
        RdsDataFile unknown = read("RDS\n6 2 -1 sex\n" + RECORDS.replaceAll("[MF]\n", "-1\n"));
        assertFalse(unknown.imputeMedianValue(5));
        assertEquals("-1", unknown.getMainRdsDataStringForm()[0][5]);
    }
}
