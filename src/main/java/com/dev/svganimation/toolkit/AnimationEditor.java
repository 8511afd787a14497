/*
 * Keeps one in-memory list of shape animation materials in a static singleton. The list can be
 * restored from a UTF-8 text file under external storage or any stream, edited by id, and written
 * back. Each material is stored as one line produced by its toString and read back with
 * fromString. attachRes maps each material's id string to a raw resource id.
 */
package com.dev.svganimation.toolkit;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;

import com.dev.svganimation.shape.SvgShapeAnimationMaterial;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class AnimationEditor {
    Context  context;
    /**
     * The single shared editor; init and dev_restoreEditor work on this instance.
     */
    public static AnimationEditor instance = new AnimationEditor();

    public  List<SvgShapeAnimationMaterial> shapeAnimationMaterials = new ArrayList<>();

    /**
     * Empties the list on every call, but keeps the first context ever set.
     */
    public static  void init(Context context) {
        instance.shapeAnimationMaterials.clear();
        if(instance.context == null){
            instance.setContext(context);
        }
    }

    /**
     * Uses each material's id as a raw resource name; getIdentifier yields 0 when no such resource
     * exists.
     */
    public void attachRes(Resources resources , String packageName){
        for (SvgShapeAnimationMaterial material : shapeAnimationMaterials) {
            material.svgId =  resources.getIdentifier(material.id,"raw", packageName );
        }
    }

    /**
     * Loads only when the list is empty, so materials already in memory are never overwritten by
     * the file.
     */
    public void dev_restoreEditor() {
        if(shapeAnimationMaterials.size()>0) return;
        File  dir = Environment.getExternalStorageDirectory();
        File  myAnimations = new File(dir,"a/animations.txt");
        if(myAnimations.exists()){
            try {
                instance.restoreFrom(new FileInputStream(myAnimations));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the whole stream in 1024-char chunks until read returns a non-positive count. Closing
     * the reader in finally also closes the stream, even if reading fails.
     */
    public void restoreFrom(InputStream fis) throws IOException {
        StringBuffer stringBuffer = new StringBuffer();

        InputStreamReader inputStreamReader = new InputStreamReader(fis,"utf-8");
        try {
        char []   tempBuf = new char[1024];
        while (true){
            int readed = inputStreamReader.read(tempBuf);
            if(readed > 0 ) stringBuffer.append(tempBuf,0,readed);
            else
                break;
        }
        } finally {
            inputStreamReader.close();
        }
        restoreFrom(stringBuffer.toString());
    }

    /**
     * Replaces by id: an existing entry with the same id is removed and the new one is appended,
     * so a saved item always moves to the end.
     */
    public void saveIem(SvgShapeAnimationMaterial svgShapeAnimationMaterial) {

        SvgShapeAnimationMaterial replaceMaterial = null;
        for (SvgShapeAnimationMaterial item : shapeAnimationMaterials) {
            if(item.id.equals(svgShapeAnimationMaterial.id)){
                replaceMaterial = item;
                break;
            }
        }
        if(replaceMaterial != null)
            shapeAnimationMaterials.remove(replaceMaterial);
        shapeAnimationMaterials.add(svgShapeAnimationMaterial);

    }

    /**
     * Joins the materials with "\n" and no trailing newline. An empty list returns early, so an
     * existing file keeps its old content.
     */
    public void saveToFile(){
        if(shapeAnimationMaterials.size() == 0 ) return;
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i <shapeAnimationMaterials.size()-1; i++) {
            SvgShapeAnimationMaterial material = shapeAnimationMaterials.get(i);
            stringBuffer.append(material.toString()).append("\n");
        }
        stringBuffer.append(shapeAnimationMaterials.get(shapeAnimationMaterials.size()-1).toString());

        File  dir = Environment.getExternalStorageDirectory();
        File dirA = new File(dir,"a");
        if(!dirA.exists()) dirA.mkdir();
        File  myAnimations = new File(dirA,"animations.txt");
        saveToFile(stringBuffer.toString() ,myAnimations);

    }

    public void setContext(Context context) {
        this.context = context;
        context.getSharedPreferences("editor", Context.MODE_PRIVATE);
    }

    /**
     * Replaces the list with one material per line. split drops trailing empty lines, but an empty
     * string still yields one empty line and so one material.
     */
    public void restoreFrom(String jsonString) {
        String[] lines = jsonString.split("\n");
        shapeAnimationMaterials.clear();

        for (int i = 0; i < lines.length; i++) {
            SvgShapeAnimationMaterial material = new SvgShapeAnimationMaterial();
            material.fromString(lines[i]);
            shapeAnimationMaterials.add(material);
        }

    }

    /**
     * Overwrites the file with UTF-8 bytes; IO errors are printed, not thrown.
     */
    public void saveToFile(String material ,File file){

        try {
            FileOutputStream   stringStream = new FileOutputStream(file);
            try {
                stringStream.write(material.getBytes(Charset.forName("utf-8")));
            } finally {
                stringStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


}
