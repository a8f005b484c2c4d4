/*
 * Renders a GridData into an HSSF workbook held in memory. It opens the template named by the grid
 * data as a classpath resource, or starts an empty workbook. It then writes each entry into the
 * first sheet at its row and column, with a shared alignment style and a value chosen by the
 * entry's type. Finally it returns the serialized bytes.
 */
package org.solvelor.module.grid.hssf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.solvelor.module.grid.GridData;
import org.solvelor.module.grid.GridManager;
import org.solvelor.module.grid.GridManagerException;

/**
 * 实现Excel表格的读写管理
 *
 */
public class ExcelGridManager extends GridManager {

    /**
     * 构造方法
     */
    public ExcelGridManager() {
    }

    /**
     * 按照ExcelGridManager结构写表格于另一表格
     * @param gd: GridData
     * @return 返回ByteArrayOutputStream: OutputStream
     * @throws GridManagerException
     */
    public OutputStream write(GridData gd)
        throws GridManagerException {

        // Replaced by the template workbook when a template path is set; otherwise it receives one
        // new sheet.
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = null;
        //打开模板 读入控制区和内容区的数据
        if (null != gd.getTemplate()) {
            try {//得到一个POI的文件系统对象 以读入模板
                // Class.getResourceAsStream resolves the path on the classpath, where a leading
                // slash means its root.
                POIFSFileSystem fs =
                    new POIFSFileSystem(getClass().getResourceAsStream(gd.
                    getTemplate()));

                //得到一个在内存中Workbook对象 作为写Excel工作簿的模板
                wb = new HSSFWorkbook(fs);

            }
            catch (IOException ex) {
                throw new GridManagerException("Fail to read template " + gd.getTemplate() + "! " + ex.toString());
            }
            //取模板的第一个工作表
            sheet = wb.getSheetAt(0);
        }
        else {
            sheet = wb.createSheet();
        }

        // One cell style is created per alignment and shared by its cells, as a workbook holds at
        // most 4000 styles.
        HSSFCellStyle[] cellStyles = new HSSFCellStyle[4];
        for (int i = 0; i < gd.size(); i++) {
            //设置对齐方式
            short align = HSSFCellStyle.ALIGN_GENERAL; //常规水平对齐方式
            // Codes outside the three GridData constants keep general alignment.
            if (GridData.ALIGN_CENTER == gd.getAlign(i)) //居中对齐
            {
                align = HSSFCellStyle.ALIGN_CENTER; //居中对齐
            }
            else if (GridData.ALIGN_LEFT == gd.getAlign(i)) {
                align = HSSFCellStyle.ALIGN_LEFT; //左对齐
            }
            else if (GridData.ALIGN_RIGHT == gd.getAlign(i)) {
                align = HSSFCellStyle.ALIGN_RIGHT; //右对齐

            }
            //设置单元格的显示样式
            HSSFCellStyle cellStyle = cellStyles[align];
            // Styles are cached by POI alignment code, so a grid with only left and right entries
            // creates exactly two styles however many cells it has.
            if (cellStyle == null) {
                cellStyle = wb.createCellStyle();
                cellStyle.setAlignment(align);
                cellStyles[align] = cellStyle;
            }

            //取得数据需要写入的行,已存在则复用
            HSSFRow row = sheet.getRow((short) gd.getRow(i));
            // Row indexes are narrowed to short, so values above 32767 wrap; an existing row, such
            // as one from the template, is reused.
            if (row == null) {
                row = sheet.createRow((short) gd.getRow(i));
            }

            //取得数据需要写入的列
            HSSFCell cell = row.createCell( (short) gd.getCol(i));
            //设置单元格的编码类型
            cell.setEncoding(HSSFCell.ENCODING_UTF_16);

            //写入数据
            if (GridData.TYPE_STRING == gd.getType(i)) {
                cell.setCellValue(gd.getVal(i));
            }
            else if (GridData.TYPE_INT == gd.getType(i)) {
                cell.setCellValue(gd.getIntVal(i));
            }
            else if (GridData.TYPE_DOUBLE == gd.getType(i)) {
                cell.setCellValue(gd.getDoubleVal(i));
            }

            // Entries whose type matches no constant still get the style but no value.
            cell.setCellStyle(cellStyle);
        }

        try {
            //ByteArrayOutputStream以流的方式写入文件
            ByteArrayOutputStream fileOut = new ByteArrayOutputStream();
            // On IOException the trace is printed and null is returned, so callers must allow for
            // a null stream.
            wb.write(fileOut);
            return fileOut;
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }

        return null;
    }

}
