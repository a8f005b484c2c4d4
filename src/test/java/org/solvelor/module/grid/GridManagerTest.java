/*
 * Builds GridData cells and writes them through the manager named "excel". The bytes are then read
 * back with POI to check values, alignments and the number of cell styles. One test runs
 * GridManager.main and reads the file it leaves on disk. Two others expect GridManagerException,
 * for a template that is not a workbook and for a null manager name.
 */
package org.solvelor.module.grid;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.junit.Test;

/**
 * Export to a new sheet, and the template export of GridManager.main.
 */
public class GridManagerTest {

    /**
     * Opens the stream as an .xls workbook, returns its first sheet and closes the stream. The
     * workbook has been fully read by then, so the sheet stays usable.
     */
    private static HSSFSheet read(InputStream in) throws Exception {
        HSSFSheet sheet = new HSSFWorkbook(new POIFSFileSystem(in)).getSheetAt(0);
        in.close();
        return sheet;
    }

    @Test
    public void writesValuesAndAlignments() throws Exception {
        GridData gd = new GridData();
        gd.add("名称", 0, 0, GridData.ALIGN_LEFT);
        gd.add(42, 1, 1, GridData.ALIGN_CENTER);
        gd.add(3.5, 1, 2, GridData.ALIGN_RIGHT);
        // Without a template the result is a ByteArrayOutputStream, so the cast lets its bytes be
        // read back directly.
        ByteArrayOutputStream out = (ByteArrayOutputStream) GridManager.getInstance("excel").write(gd);

        HSSFSheet sheet = read(new ByteArrayInputStream(out.toByteArray()));
        assertEquals("名称", sheet.getRow(0).getCell((short) 0).getStringCellValue());
        assertEquals(42, sheet.getRow(1).getCell((short) 1).getNumericCellValue(), 0);
        assertEquals(3.5, sheet.getRow(1).getCell((short) 2).getNumericCellValue(), 0);
        assertEquals(HSSFCellStyle.ALIGN_LEFT, sheet.getRow(0).getCell((short) 0).getCellStyle().getAlignment());
        assertEquals(HSSFCellStyle.ALIGN_CENTER, sheet.getRow(1).getCell((short) 1).getCellStyle().getAlignment());
        assertEquals(HSSFCellStyle.ALIGN_RIGHT, sheet.getRow(1).getCell((short) 2).getCellStyle().getAlignment());
    }

    @Test
    public void mainFillsTheTemplate() throws Exception {
        File file = new File("c:\\workbook2.xls");
        // Deleting the file first means one left by an earlier run cannot make the test pass.
        file.delete();
        GridManager.main(new String[0]);
        HSSFSheet sheet = read(new FileInputStream(file));
        file.delete();
        assertEquals("中文", sheet.getRow(0).getCell((short) 1).getStringCellValue());
        assertEquals("中文", sheet.getRow(1).getCell((short) 2).getStringCellValue());
        assertEquals("中文", sheet.getRow(3).getCell((short) 4).getStringCellValue());
    }

    @Test
    public void cellsOfOneAlignmentShareAStyle() throws Exception {
        GridData gd = new GridData();
        for (int i = 0; i < 5000; i++) {
            // Cell i goes to row i/10, column i%10, so 5000 cells fill 500 rows of 10; cell 4321
            // lands at row 432, column 1. One style per cell would exceed the limit.
            gd.add(i, i / 10, i % 10, GridData.ALIGN_RIGHT);
        }
        ByteArrayOutputStream out = (ByteArrayOutputStream) GridManager.getInstance("excel").write(gd);
        HSSFWorkbook wb = new HSSFWorkbook(new POIFSFileSystem(new ByteArrayInputStream(out.toByteArray())));
        // an .xls workbook holds at most 4000 cell styles
        assertTrue(wb.getNumCellStyles() < 4000);
    }

    @Test(expected = GridManagerException.class)
    public void unreadableTemplateIsReported() throws Exception {
        GridData gd = new GridData();
        // A properties file is not a workbook, so reading it as the template fails.
        gd.setTemplate("/test.properties");
        GridManager.getInstance("excel").write(gd);
    }

    @Test(expected = GridManagerException.class)
    public void nullNameIsRefused() throws Exception {
        GridManager.getInstance(null);
    }
}
