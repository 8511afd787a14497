package events;

import com.raldarel.spider.image.ImageStore;

/**
 * Posted on the EventBus when a theme image (card face, card back or background) is chosen.
 */
public class ImageChangedEvent {
    private final ImageStore.ImageItem imageItem;

    public ImageChangedEvent(ImageStore.ImageItem imageItem) {
        this.imageItem = imageItem;
    }

    public ImageStore.ImageItem getImageItem() {
        return imageItem;
    }
}
