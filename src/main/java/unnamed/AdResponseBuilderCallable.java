/*
 * Builds one AdResponse from the results of ten futures plus a JSON payload. call() blocks on each
 * future in a fixed order, copies each result onto the response taken from the first future, and
 * returns that same response. A failure or interruption in any future leaves call() as the
 * ExecutionException or InterruptedException it throws, and the futures after it are not read.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONObject;

public final class AdResponseBuilderCallable implements Callable {
    public final Future firstFuture;
    public final Future listFuture;
    public final Future secondImageFuture;
    public final Future thirdImageFuture;
    public final Future fourthImageFuture;
    public final JSONObject jsonPayload;
    public final Future firstTagFuture;
    public final Future secondTagFuture;
    public final Future thirdTagFuture;
    public final Future fourthTagFuture;

    public AdResponseBuilderCallable(AdResponseLoader loader, Future firstFuture, Future listFuture, Future secondImageFuture, Future thirdImageFuture, Future fourthImageFuture, JSONObject jsonPayload, Future firstTagFuture, Future secondTagFuture, Future thirdTagFuture, Future fourthTagFuture) {
        this.firstFuture = firstFuture;
        this.listFuture = listFuture;
        this.secondImageFuture = secondImageFuture;
        this.thirdImageFuture = thirdImageFuture;
        this.fourthImageFuture = fourthImageFuture;
        this.jsonPayload = jsonPayload;
        this.firstTagFuture = firstTagFuture;
        this.secondTagFuture = secondTagFuture;
        this.thirdTagFuture = thirdTagFuture;
        this.fourthTagFuture = fourthTagFuture;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        Future first = this.firstFuture;
        Future list = this.listFuture;
        Future secondImage = this.secondImageFuture;
        Future thirdImage = this.thirdImageFuture;
        Future fourthImage = this.fourthImageFuture;
        JSONObject json = this.jsonPayload;
        Future firstTagResult = this.firstTagFuture;
        Future secondTagResult = this.secondTagFuture;
        Future thirdTagResult = this.thirdTagFuture;
        Future fourthTagResult = this.fourthTagFuture;
        // The first future must yield the AdResponse itself; each later get() waits for its
        // future, so call() takes as long as the slowest future it reaches.
        AdResponse response = (AdResponse) first.get();
        response.setItems((List) list.get());
        response.setImage((AdImage) secondImage.get());
        response.setSecondImage((AdImage) thirdImage.get());
        response.setImageInfo((AdImageInfo) fourthImage.get());
        response.setPrimary(AdJsonParser.readPrimary(json));
        response.setSecondary(AdJsonParser.readSecondary(json));
        // A null tag result is allowed and leaves that tag's fields unset; the first tag also
        // supplies its view and container, the second only its view, the third only itself.
        AdTag firstTag = (AdTag) firstTagResult.get();
        if (firstTag != null) {
            response.setTag(firstTag);
            response.setTagView(firstTag.getView());
            response.setTagContainer(firstTag.getContainer());
        }
        AdTag secondTag = (AdTag) secondTagResult.get();
        if (secondTag != null) {
            response.setSecondTag(secondTag);
            response.setSecondTagView(secondTag.getView());
        }
        AdTag thirdTag = (AdTag) thirdTagResult.get();
        if (thirdTag != null) {
            response.setThirdTag(thirdTag);
        }
        // Each asset entry goes to one of two maps by kind: kind 1 stores firstValue through
        // putFirst, any other kind stores secondValue through putSecond. For example, entries of
        // kinds 1, 0 and 2 give one putFirst and two putSecond calls, in list order.
        for (AssetEntry entry : (List<AssetEntry>) fourthTagResult.get()) {
            if (entry.kind != 1) {
                response.putSecond(entry.key, entry.secondValue);
            } else {
                response.putFirst(entry.key, entry.firstValue);
            }
        }
        return response;
    }
}
