package eng;

import java.io.IOException;
import java.util.Hashtable;
import javax.microedition.lcdui.Image;

/** Loads the image /name from the jar once and hands the same image back on every later call. */
public class ImageLoader {
    private static final Hashtable images = new Hashtable();

    public static Image load(String name) {
        Image image = (Image) images.get(name);
        if (image == null) {
            try {
                image = Image.createImage("/" + name);
            } catch (IOException e) {
                throw new RuntimeException("Missing image : " + name);
            }
            images.put(name, image);
        }
        return image;
    }
}
