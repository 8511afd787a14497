/*
 * Turns a parsed SVG document into exporter objects for its image and path elements, so other code
 * can read their geometry without drawing the document. Call export first; every lookup then reads
 * the stored document from its root element. The lookups walk the element tree depth-first in
 * document order and wrap each match in a fresh SVGImageExporter or SVGPathExporter. Each exporter
 * holds only the element it was given through setSVGObject. Path exporters rebuild an Android Path
 * from the element's path data each time one is asked for.
 */
package com.caverock.androidsvg;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SVGExporter {


    SVG document;

    public interface ExportCallback {


    }

    public static class SVGGroupExporter{
        SVG.Group group;

        void test(){

        }
    }


    /**
     * SVG Image exporter
     */
    public static class SVGImageExporter{
        /**
         * Set by setSVGObject; every getter reads this element, so none can be used before a
         * successful set.
         */
        SVG.Image image;

        /**
         * Returns -1 when the element has no width, so callers can tell a missing width from a
         * real one.
         */
        public float getWidth() {
            if(image.width == null)return -1;
            return image.width.floatValue();
        }

        public Matrix getMatrix(){
            return image.transform;
        }

        /**
         * Unlike getWidth and getHeight, this needs both the image width and height set. Scale is
         * applied before translation, so x and y are not scaled: an image 100 wide drawn from
         * content 50 wide gives sx 2, then the image x offset is added unchanged.
         */
        public void fillSizeMatrix(float width, float height, Matrix matrix) {
            final float sx = image.width.floatValue() / width;
            final float sy = image.height.floatValue() / height;
            float x = image.x == null ? 0 : image.x.floatValue();
            float y = image.y == null ? 0 : image.y.floatValue();
            matrix.postScale(sx, sy);
            matrix.postTranslate(x, y);
        }

        public String getId() {
            return image.id;
        }

        /**
         * The key is the parent's toString text, so two images share a key only if their parent
         * object prints the same.
         */
        public String getParentKey(){
            return image.parent.toString();
        }

        public float getHeight() {
            if(image.height == null)return -1;
            return image.height.floatValue();
        }

        /**
         * Reads the character just after the last slash, then parses the digits between it and the
         * last underscore. That character picks the amount added. For example, ".../d5_x" gives 5
         * + 13 = 18, ".../s5_x" gives 5 + 39 = 44, and any other character leaves 5.
         */
        int hrefToId(String href){
            final int start = href.lastIndexOf('/') + 1;
            int length = href.lastIndexOf('_');
            char last = href.charAt(start);
            int offset = Integer.parseInt(href.substring(start + 1, length));
            switch (last){
                case 's':
                    offset += 39;
                    break;
                case 'h':
                    offset += 26;
                    break;
                case 'd':
                    offset += 13;
            }
            return offset;
        }

        public int getIdInt(){
            return hrefToId(image.href);
        }

        /**
         * Parses the digits after the last 'l', stopping one character before the last '@'. That
         * character picks the amount added, as in hrefToId: "l12h@2x" gives 12 + 26 = 38.
         */
        int hrefToId1(String href){
            int length = href.lastIndexOf('@');
            int first = href.lastIndexOf('l');
            char last = href.charAt(length - 1);
            int offset = Integer.parseInt(href.substring(first + 1, length - 1));
            switch (last){
                case 's':
                    offset += 39;
                    break;
                case 'h':
                    offset += 26;
                    break;
                case 'd':
                    offset += 13;
            }
            return offset;
        }


        /**
         * Returns false and leaves the current image unchanged when the object is not an image.
         */
        boolean setSVGObject(SVG.SvgObject object){
            if(object instanceof SVG.Image){
                image = (SVG.Image)object;
                return true;
            }
            return false;
        }

    }



    /**
     * SVG path exporter
     */
    public static class SVGPathExporter{

        SVG.Path svgPath;

        /**
         * Holds the last path handed out; each getPath call replaces it.
         */
        Path path;

        public Path getPath(){
            path = buildPath();
            return path;
        }

        /**
         * The transform goes onto a newly built path, so repeated calls with the same matrix do
         * not pile up.
         */
        public Path getPath(Matrix matrix){
            path = buildPath();
            path.transform(matrix);
            return path;
        }

        /**
         * Converts the path data with the renderer's PathConverter, which androidsvg 1.4 keeps
         * private, so it is reached by reflection.
         */
        private Path buildPath() {
            try {
                Constructor<?> constructor = Class.forName("com.caverock.androidsvg.SVGAndroidRenderer$PathConverter")
                        .getDeclaredConstructor(SVGAndroidRenderer.class, SVG.PathDefinition.class);
                constructor.setAccessible(true);
                // The converter is an inner class, so it needs a renderer as its outer instance; a
                // throwaway renderer with no canvas fills that role. Any reflection failure is
                // rethrown unchecked as IllegalStateException.
                Object converter = constructor.newInstance(new SVGAndroidRenderer(null, 0f), svgPath.d);
                Method getPath = converter.getClass().getDeclaredMethod("getPath");
                getPath.setAccessible(true);
                return (Path) getPath.invoke(converter);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        boolean setSVGObject(SVG.SvgObject object){
            if(object instanceof SVG.Path){
                svgPath = (SVG.Path) object;
                return true;
            }
            return false;
        }
    }


    /**
     * Sets the document to export from.
     * @param svg
     */
    public void export(SVG svg){
        this.document = svg;

    }



    /**
     * Visits the element before its children, so the list follows document order; an element that
     * is neither an image nor a container adds nothing.
     */
    private void collectAllImageExporters(SVG.SvgObject object, List<SVGImageExporter> exporters){
        if(object instanceof SVG.Image){
            SVGImageExporter imageExporter = new SVGImageExporter();
            imageExporter.setSVGObject(object);
            exporters.add(imageExporter);
        }
        if(object instanceof SVG.SvgContainer) {
            for (SVG.SvgObject svgObject : ((SVG.SvgContainer) object).getChildren()) {
                collectAllImageExporters(svgObject, exporters);
            }
        }
    }

    public void collectAllPathExporters(SVG.SvgObject object, List<SVGPathExporter> exporters){
        if(object instanceof SVG.Path){
            SVGPathExporter exporter = new SVGPathExporter();
            exporter.setSVGObject(object);
            exporters.add(exporter);
        }

        if(object instanceof SVG.SvgContainer) {
            for (SVG.SvgObject svgObject : ((SVG.SvgContainer) object).getChildren()) {
                collectAllPathExporters(svgObject, exporters);
            }
        }
    }

    /**
     * Throws if export was not called first, because document is still null.
     */
    public List<SVGImageExporter> getAllImageExporters(){
        SVG.Svg root = document.getRootElement();
        List<SVGImageExporter> imageExporters = new ArrayList<>();
        collectAllImageExporters(root, imageExporters);
        return imageExporters;
    }

    public List<SVGPathExporter> getAllPathExporters(){
        SVG.Svg root = document.getRootElement();
        List<SVGPathExporter> pathExporters = new ArrayList<>();
        collectAllPathExporters(root, pathExporters);
        return pathExporters;
    }

    /**
     * Collects every path and keeps only the first, so the cost is a full tree walk; returns null
     * when the document has no path.
     */
    public SVGPathExporter getFirstPathExporter(){
        SVG.Svg root = document.getRootElement();
        List<SVGPathExporter> pathExporters = new ArrayList<>();
        collectAllPathExporters(root, pathExporters);
        if(pathExporters.size() == 0){
            return null;
        }
        return pathExporters.get(0);
    }

    public SVGImageExporter getFirstImageExporter(){
        SVG.Svg root = document.getRootElement();
        List<SVGImageExporter> imageExporters = new ArrayList<>();
        collectAllImageExporters(root, imageExporters);
        if(imageExporters.size() == 0){
            return null;
        }
        return imageExporters.get(0);
    }

    public RectF getDocumentViewBox(){
        RectF documentViewBox = document.getDocumentViewBox();
        if(documentViewBox == null){
            // Without a viewBox, falls back to a box at the origin sized to the document's width
            // and height.
            return new RectF(0,0,document.getDocumentWidth(), document.getDocumentHeight());
        }
        return documentViewBox;
    }

}
