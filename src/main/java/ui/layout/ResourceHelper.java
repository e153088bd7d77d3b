/*
 * Multipurpose helper whose behaviour depends on a kind code set by its constructors, with two
 * untyped fields cast at each use. It picks track formats by comparing each format's pixel area to
 * a desired display size. It also looks up string resources by name and parses a JSON response
 * stream into a response object. It relays success or failure to a queued target or a remote
 * callback. Each method casts the fields to one fixed type, so calling a method on an instance
 * built with other field types throws ClassCastException.
 */
package ui.layout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.RemoteException;
import android.util.JsonReader;

import com.fenvetia.android.calendarframes.R;

import ads.crypto.au1;
import ads.crypto.cn1;
import ads.crypto.f91;
import ads.crypto.jj0;
import ads.crypto.jv0;
import ads.crypto.jy0;
import ads.crypto.k30;
import ads.crypto.kn2;
import ads.crypto.lq1;
import ads.crypto.mr1;
import ads.crypto.n8_2;
import ads.crypto.ng1;
import ads.crypto.nr1;
import ads.crypto.nz;
import ads.crypto.og1;
import ads.crypto.qn2;
import ads.crypto.qu0;
import ads.crypto.sy0;
import ads.crypto.tu;
import ads.crypto.u31;
import ads.crypto.ug2;
import ads.crypto.un2;
import ads.crypto.vn2;
import ads.crypto.vv;
import ads.crypto.wg1;

import e5.m0_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONObject;

public class ResourceHelper implements g5.c_2, au1, wg1, f91, qn2 {

    /**
     * Meaning varies per constructor: a content holder, Resources, track parameters, a JSONObject,
     * a callback, a string or a queue entry, cast at each use.
     */
    public final Object context;
    public final Object extra;

    /**
     * Kind code chosen by the constructors; f, r and g switch on it to pick a branch.
     */
    public final int kind;

    /**
     * Kind 0 instance over a content holder and a layout node action.
     */
    public ResourceHelper(s.d_2 content, LayoutNodeAction layoutNodeAction) {
        this.kind = 0;
        this.context = content;
        this.extra = layoutNodeAction;
    }

    @Override
    public final nr1 a(int rendererIndex, final jj0 group,
            final int[] formats) {
        mr1 defaultResolution = vn2.j;

        kn2 parameters = (kn2) context;

        // The int array held in extra must have an entry at rendererIndex, or this throws.
        int rendererSupport = ((int[]) extra)[rendererIndex];

        int desiredDisplayWidthPx = parameters.a;
        int desiredDisplayHeightPx = parameters.b;

        boolean orientationMayChange = parameters.c;

        // Stays MAX_VALUE when no format qualifies, which later marks every format as within the
        // limit.
        int bestResolution = Integer.MAX_VALUE;
        if (desiredDisplayWidthPx != Integer.MAX_VALUE
                && desiredDisplayHeightPx != Integer.MAX_VALUE) {
            // Only the group's first format is examined, so the group must hold at least one.
            for (int i = 0; i < 1; ++i) {

                n8_2 format = group.c[i];

                int sourceWidth = format.p;
                int sourceHeight = format.q;

                // only formats with known positive dimensions are compared
                if (sourceWidth <= 0 || sourceHeight <= 0) {
                    continue;
                }

                // When orientation may change, the display dimensions are swapped to match the
                // source's shape. For example, a 1080x1920 source checked against a 1920x1080
                // display is compared with 1080x1920.
                if (orientationMayChange
                        && sourceWidth != -1
                        && sourceHeight != -1) {
                    boolean isVertical = sourceWidth <= sourceHeight;
                    boolean isDisplayVertical = desiredDisplayWidthPx <= desiredDisplayHeightPx;
                    if (isVertical != isDisplayVertical) {
                        // swap display width and height
                        int temp = desiredDisplayWidthPx;
                        desiredDisplayWidthPx = desiredDisplayHeightPx;
                        desiredDisplayHeightPx = temp;
                    }
                }

                Point ret;

                int ignored = cn1.a;
                // Cross-multiplying compares aspect ratios without division, and the fitted size
                // fills one display dimension while rounding the other up. Example: a 1920x800
                // source on a 1280x720 display gives 1920*720 >= 800*1280, so the width is 1280
                // and the height is (1280*800+1919)/1920 = 534.
                if (sourceWidth * desiredDisplayHeightPx
                        >= sourceHeight * desiredDisplayWidthPx) {
                    // Source image is wider than display.
                    ret = new Point(
                            desiredDisplayWidthPx,
                            (desiredDisplayWidthPx * sourceHeight + sourceWidth - 1) / sourceWidth);
                } else {
                    ret = new Point(
                            (desiredDisplayHeightPx * sourceWidth + sourceHeight - 1) / sourceHeight,
                            desiredDisplayHeightPx);
                }

                // Pixels in source
                int sourceSize =
                        sourceWidth * sourceHeight;
                // px (of chosen display width)
                int displaySizeX = ret.x;
                // px (of chosen display height)
                int displaySizeY = ret.y;
                // A format qualifies when it covers at least 98% of the fitted size in both
                // dimensions, and the smallest qualifying area is kept. In the example, 1920 >=
                // 1254 and 800 >= 523, so the area 1,536,000 becomes the best.
                if (sourceWidth >= (int) (displaySizeX * 0.98F)
                        && sourceHeight >= (int) (displaySizeY * 0.98F)
                        && sourceSize < bestResolution) {
                    bestResolution = sourceSize;
                }
            }
        }

        lq1 builder = new lq1();
        // Builds one entry per examined format, again only the first, using the first support
        // value.
        for (int i = 0; i < 1; ++i) {
            int formatSupport = formats[0];

            n8_2 format = group.c[i];

            // Pixels in source
            int sourceSize =
                    format.p != -1 && format.q != -1
                            ? format.p * format.q
                            : -1;

            // A known area no larger than the best is within the limit. An unknown area is within
            // it only when no best was found.
            boolean isWithinMaxLimit = bestResolution == Integer.MAX_VALUE
                    || (sourceSize != -1 && sourceSize <= bestResolution);

            builder.H(new un2(rendererIndex, group, parameters, formatSupport, isWithinMaxLimit));
        }

        return builder.K();
    }

    /**
     * Kind 1 instance: finds the package that owns a known string resource, so later name lookups
     * search that package.
     */
    public ResourceHelper(Context context) {
        this.kind = 1;
        v5.l_2.h(context);
        this.context = context.getResources();
        this.extra = ((Resources) this.context).getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    /**
     * getIdentifier gives 0 when no string of that name exists in the package, so null is returned
     * instead of a value.
     */
    public final String getStringByName(String name) {
        int resId = ((Resources) context).getIdentifier(name, "string", (String) extra);
        if (resId == 0) {
            return null;
        } else {
            return ((Resources) context).getString(resId);
        }
    }

    /**
     * Reads one JSON object from the stream. The key response sets the status, body the text,
     * latency the milliseconds and headers a new map, and other keys are skipped. A missing key
     * keeps its default: 0, an empty body or -1.
     */
    @Override
    public final Object f_5(Object obj) throws u31 {
        InputStream in = (InputStream) obj;
        InputStreamReader reader = new InputStreamReader(in);
        sy0 response;
        try {
            JsonReader jsonReader = new JsonReader(reader);
            int status = 0;
            String body = "";
            long latencyMillis = -1;
            HashMap headers = new HashMap<>();

            jsonReader.beginObject();

            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                if ("response".equals(name)) {
                    status = jsonReader.nextInt();
                } else if ("body".equals(name)) {
                    body = jsonReader.nextString();
                } else if ("latency".equals(name)) {
                    latencyMillis = jsonReader.nextLong();
                } else if ("headers".equals(name)) {
                    // A repeated headers key replaces the earlier map rather than merging with it.
                    headers = new HashMap<>();
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        String headerName = jsonReader.nextName();
                        headers.put(headerName, m0_2.c(jsonReader));
                    }
                    jsonReader.endObject();
                } else {
                    jsonReader.skipValue();
                }
            }

            jsonReader.endObject();

            response = new sy0();
            response.a = status;
            if (body != null) {
                response.c = body;
            }

            response.d = latencyMillis;
            response.b = headers;
        } catch (IOException | IllegalStateException | NumberFormatException
                 | AssertionError e) {
            throw new u31("Unable to parse Response", e);
        } finally {
            // The reader goes to z5.e_2.a on both success and failure.
            z5.e_2.a(reader);
        }
        // Pairs the parsed response with the JSONObject and nz held in the fields.
        return new jy0(response, (JSONObject) this.context, (nz) this.extra);
    }

    @Override
    public final void f(Object result) {
        switch (this.kind) {
            case 8: {
                ug2 nativeAd = (ug2) result;

                return;
            }

            default: {
                ug2 nativeAd = (ug2) result;

                return;
            }
        }
    }

    @Override
    public final void r(Throwable error) {
        // For any kind except 4, a failure clears the target's d field while holding the target's
        // lock.
        switch (this.kind) {
            case 4: {

                return;
            }

            default: {
                og1 target = (og1) this.extra;
                synchronized (target) {
                    target.d = null;

                    return;
                }
            }
        }
    }

    @Override
    public final void c(s.b_2 result) {
        // Forwards the value from result.b() to the callback. A RemoteException goes to k30.e
        // instead of propagating.
        try {
            ((vv) this.context).v(result.b());
        } catch (RemoteException e) {
            k30.e("", e);
        }
    }

    @Override
    public final void g(Object obj) {
        switch (this.kind) {
            // Kind 4 sets F on the object and passes the string held in context to the extra's
            // w.b.
            case 4: {
                ((qu0) obj).F = true;
                ((jv0) this.extra).w.b((String) this.context);
                break;
            }

            default: {
                Void result = (Void) obj;
                og1 target = (og1) this.extra;
                // Under the target's lock, a success clears d and puts this entry back at the head
                // of c. When e equals 1, it then calls a().
                synchronized (target) {
                    target.d = null;
                    target.c.addFirst((ng1) this.context);
                    if (target.e == 1) {
                        target.a();
                    }
                }
            }
        }


    }


    /**
     * This constructor and the next differ only in argument order, and both store the fields as
     * given.
     */
    public ResourceHelper(Object context, Object extra, int kind) {
        this.kind = kind;
        this.context = context;
        this.extra = extra;
    }

    public ResourceHelper(Object extra, int kind, Object context) {
        this.kind = kind;
        this.extra = extra;
        this.context = context;
    }

    /**
     * Kind 3 instance that stores the callback c forwards results to.
     */
    public ResourceHelper(vv callback, tu extra) {
        this.kind = 3;
        this.context = callback;
        this.extra = extra;
    }
}
