/*
 * Builds a grid exporter by reflection and declares the export contract. A caller fills a GridData
 * with typed cell entries and an optional template path, calls getInstance, then calls write,
 * which returns the serialized grid as an output stream. The static field holds the instance made
 * by the latest getInstance call. The main method runs that sequence end to end and saves the
 * bytes to a local file.
 */
package org.solvelor.module.grid;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 数据表格管理(GridManager)<br><br>
 * 按照不同的结构解析数据表格--->>>如xml,excel等
 *
 */
public abstract class GridManager {

    /** 
     * 最近一次生成的实例
     */
    private static GridManager gridManager = null;

    /**
     * 数据表格管理实例构造<br>
     * 构造数据表格管理实例GridManager,子类可继承,无须实例化GridManager<br>
     * 通过GridManager.getInstance()方法返回ExcelGridManager("org.solvelor.module.grid.hssf.ExcelGridManager")实例
     */
    protected GridManager() {
    }

    /**
     * 生成gridManager实例
     * @param gdName 表格管理名称
     * @return gridManager实例: GridManager
     * @throws GridManagerException
     */
    public static GridManager getInstance(String gdName) throws GridManagerException {
        
        // The name is only checked for null and quoted in error messages; it does not choose the
        // class.
        if(null == gdName){
            throw new GridManagerException("The grid manager name param is null!");
        }
        
        try {
            // Each call loads the same Excel implementation and creates a new instance, replacing
            // the one held in the static field.
            Class gdClass = Class.forName("org.solvelor.module.grid.hssf.ExcelGridManager");
            gridManager = (GridManager)gdClass.newInstance();
        }
        catch (ClassNotFoundException e) {
            throw new GridManagerException("Fail to get " + gdName +" grid manager instance! " + e.toString());
        }
        catch (InstantiationException e) {
          throw new GridManagerException("Fail to get " + gdName +" grid manager instance! " + e.toString());
        }
        catch (IllegalAccessException e) {
          throw new GridManagerException("Fail to get " + gdName +" grid manager instance! " + e.toString());
        }

        return gridManager;

    }

    /**
     * 格式化gd结构为ByteArrayOutputStream
     * @param gd: 一般解析响应页面数据
     * @return 返回格式化后的ByteArrayOutputStream: OutputStream
     * @throws GridManagerException
     */
    public abstract OutputStream write(GridData gd) throws GridManagerException;

    public static void main(String[] args) {
        GridData gd = new GridData();
        gd.setTemplate("/resources/template/a1.xls");
        gd.add("中文", 0, 1, GridData.ALIGN_LEFT);
        gd.add("中文", 1, 2, GridData.ALIGN_RIGHT);
        gd.add("中文", 3, 4, GridData.ALIGN_CENTER);
        try {
            GridManager gm = GridManager.getInstance("default");
            // The cast holds because the Excel implementation returns a ByteArrayOutputStream.
            ByteArrayOutputStream baos =(ByteArrayOutputStream)gm.write(gd);

            // try-with-resources closes the file stream even when writeTo fails.
            try (FileOutputStream fos = new FileOutputStream("c:\\workbook2.xls")) {
                baos.writeTo(fos);
            }
        }
        catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        catch(GridManagerException ex){
          ex.printStackTrace();  
        }
    }

}
