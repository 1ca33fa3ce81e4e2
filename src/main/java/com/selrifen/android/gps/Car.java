/*
 * Car is a map item for one vehicle: it holds the vehicle's status flags and its route, stored as
 * a list of Track segments. CarSymbolizer turns the flags into the marker, the highlight flag and
 * the plate-label paints. Route points arrive through setTracks (replace) or addTracks (append),
 * and both go through buildTracks. buildTracks cuts the points into segments of at most
 * Track.getLimitedSize() points, and in its per-point-status form also wherever the status
 * changes. Consecutive segments share a joint point, so the drawn route has no gaps. The last
 * segment's final point follows the position given to setPoint, and segments added or removed are
 * reported to the registered listeners.
 */
package com.selrifen.android.gps;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.mapsforge.android.maps.GeoPoint;

public class Car extends LabeledItem
{
    private static final long serialVersionUID = -5471944727370114497L;
    
    private String carId = null;    // ID
    private boolean accOn = false;  // 点火状态
    /**
     * Status the car is currently in. addTracks compares incoming statuses with it to decide
     * whether points can join the last segment, and the per-point buildTracks overwrites it with
     * the status of the last point it processes.
     */
    private int carStatus = 1; // 在线状态
    private boolean gpsValid = false;   // 定位状态
    private boolean isFill = false; // 载货状态
    /**
     * NaN until a constructor with flags or setInfo supplies a direction for the marker.
     */
    private double direction = Double.NaN;    // 朝向值
    private boolean isCurrent = false;
    /**
     * After construction this holds at least one segment, and its last element is the live segment
     * whose final point setPoint keeps moving.
     */
    private List<Track> tracks = null;
    
    /**
     * Both listener lists accept duplicates and nulls, and are called in insertion order while
     * this car's lock is held.
     */
    private Vector<TracksAddingListener> tracksAddingListeners = null;
    private Vector<TracksRemovingListener> tracksRemovingListeners = null;

    /**
     * Rejects a null or empty id with IllegalArgumentException. This constructor leaves the marker
     * and label paints unset; only the longer constructor and setInfo build them.
     */
    public Car(String initCarId
               , String initPlateNumber
               , GeoPoint initCurrentLocation
               , String initHintText)
    {
        super(initCurrentLocation, initPlateNumber, initHintText);
        
        if (initCarId == null || initCarId.length() <= 0)
            throw new IllegalArgumentException("\u8f66\u8f86ID\u65e0\u6548\uff01");
        carId = initCarId;
        
        // Sets the inherited mTitleShowing flag, so every car shows its plate number title.
        this.mTitleShowing = true;
        
        // Seeds the route with one single-point segment at the start position, so setPoint and
        // addTracks always find a last segment to extend or join.
        tracks = new ArrayList<Track>();
        Track track = new Track();
        GeoPoint[] geoPoints = new GeoPoint[1];
        geoPoints[0] = initCurrentLocation;
        track.setWayData(geoPoints);
        tracks.add(track);
        
        tracksAddingListeners = new Vector<TracksAddingListener>();
        tracksRemovingListeners = new Vector<TracksRemovingListener>();
    }
    
    /**
     * Does the same work as buildInfo after storing the flags. isCurrent is still false at this
     * point, so no highlight symbol is needed yet.
     */
    public Car(String initCarId
               , String initPlateNumber
               , GeoPoint initCurrentLocation
               , String initHintText
               , boolean initACCOn
               , int initCarStatus
               , boolean initGPSValid
               , boolean initIsFill
               , double initDirection)
    {
        this(initCarId, initPlateNumber, initCurrentLocation, initHintText);
        
        this.accOn = initACCOn;
        this.carStatus = initCarStatus;
        this.gpsValid = initGPSValid;
        this.isFill = initIsFill;
        this.direction = initDirection;
        
        Drawable symbol = CarSymbolizer.buildSymbol(this.carStatus
                                                    , this.isFill
                                                    , this.gpsValid
                                                    , this.accOn
                                                    , this.direction);
        setMarker(symbol);
        
        Paint plateNumPaint = CarSymbolizer.buildPlateNumPaint();
        setLabelPaint(plateNumPaint);
        
        Paint plateNumBackPaint = CarSymbolizer.buildPlateNumBackPaint(
                carStatus, isFill, gpsValid);
        setLabelBackPaint(plateNumBackPaint);
    }
    
    public String getCarId()
    {
        return carId;
    }
    
    /**
     * The plate number is kept as the inherited title, so the label shows whatever setTitle last
     * stored.
     */
    public synchronized String getPlateNumber()
    {
        return getTitle();
    }
    
    public synchronized void setPlateNumber(String plateNumberValue)
    {
        setTitle(plateNumberValue);
    }
    
    public synchronized boolean isCurrent()
    {
        return isCurrent;
    }
    
    /**
     * The highlight flag is built from the status flags at call time. setInfo rebuilds it later
     * through buildInfo only while isCurrent stays true, and passing false clears it here.
     */
    public synchronized void setCurrent(boolean isCurrentValue)
    {
        isCurrent = isCurrentValue;
        if (isCurrent)
        {
            Drawable currentSymbol = 
                    CarSymbolizer.buildCurrentFlagSymbol(carStatus
                                                         , isFill
                                                         , gpsValid);
            setHighlightSymbol(currentSymbol);
        }
        else
            setHighlightSymbol(null);
    }

    /**
     * Not synchronized, unlike most members. The new carStatus also decides how the next addTracks
     * call splits and colours segments, because buildTracks reads this.carStatus.
     */
    public void setInfo(boolean accOnValue
                        , int carStatusValue
                        , boolean gpsValidValue
                        , boolean isFillValue
                        , double directionValue)
    {
        this.accOn = accOnValue;
        this.carStatus = carStatusValue;
        this.gpsValid = gpsValidValue;
        this.isFill = isFillValue;
        this.direction = directionValue;
        
        buildInfo();
    }
    
    /**
     * Always returns an empty string.
     */
    public String getAddress()
    {
        return "";
    }
    
    /**
     * Moves the item, then replaces the final point of the last segment through updateLastPoint,
     * so the route's end stays under the marker. A null point throws NullPointerException.
     */
    @Override
    public synchronized void setPoint(GeoPoint point)
    {
        super.setPoint(point);
        
        if (point == null)
            throw new NullPointerException(
                    "\u4f4d\u7f6e\u65e0\u6548\uff01");
        
        if (tracks != null && tracks.size() > 0)
        {
            Track lastTrack = tracks.get(tracks.size() - 1);
            lastTrack.updateLastPoint(point);
        }
    }
    
    /**
     * Returns the internal list itself, not a copy, so callers see and share later changes.
     */
    public synchronized List<Track> getTracks()
    {
        return tracks;
    }
    
    /**
     * Splits the points into segments painted with the current carStatus, then replaces the whole
     * route through setTracks(List<Track>).
     */
    public synchronized void setTracks(List<GeoPoint> trackPointList
                                       , boolean isShowTrack)
    {
        List<Track> tracks = buildTracks(trackPointList, isShowTrack);
        setTracks(tracks);
    }
    
    public synchronized void setTracks(List<GeoPoint> trackPointList
                                       , String[] hintTexts 
                                       , boolean[] accOnArray
                                       , int[] carStatuses
                                       , boolean[] gpsValidArray
                                       , boolean[] isFillArray
                                       , double[] directions    // 朝向值
                                       , boolean isShowTrack)
    {
        List<Track> tracks = buildTracks(trackPointList
                                         , hintTexts
                                         , accOnArray
                                         , carStatuses
                                         , gpsValidArray
                                         , isFillArray
                                         , directions
                                         , isShowTrack);
        setTracks(tracks);
    }
    
    /**
     * Requires a non-empty list, otherwise it throws IllegalArgumentException. The old segments
     * are cleared one by one from the end, then the caller's list object is adopted as is. Neither
     * listener event fires here.
     */
    public synchronized void setTracks(List<Track> tracksValue)
    {
        if (tracksValue == null || tracksValue.size() < 1)
            throw new IllegalArgumentException("\u8bbe\u7f6e\u7684\u8f68\u8ff9\u5217\u8868\u65e0\u6548\uff01");
        
        int tracksSize = this.tracks.size();
        for (int i = tracksSize - 1; i >= 0; i--)
        {
            Track track = this.tracks.remove(i);
            track.clear();
        }
        
        // From here on, later calls such as setPoint and addTracks change the caller's list
        // object.
        this.tracks = tracksValue;
    }
    
    /**
     * Appends points recorded in one status. Every existing segment first gets the requested
     * visibility. The caller's list is changed in place, both by Track.add and by the joint point
     * inserted at its head, so it must be modifiable.
     */
    public synchronized void addTracks(List<GeoPoint> trackPointList
                                       , int addingCarStatus
                                       , boolean isShowTrack)
    {
        if (trackPointList == null || trackPointList.size() <= 0)
            throw new IllegalArgumentException(
                    "\u8f68\u8ff9\u70b9\u5217\u8868\u65e0\u6548\uff01");
        
        if (tracks != null && tracks.size() > 0)
        {
            int updatedSize = tracks.size();
            for (int i = 0; i < updatedSize; i++)
            {
                Track updatedTrack = tracks.get(i);
                if (updatedTrack != null)
                    updatedTrack.setVisible(isShowTrack);
            }
            
            Track lastTrack = tracks.get(updatedSize - 1);
            // Same status: the points are offered to the last segment. Different status: the new
            // status is stored first, so buildTracks paints the new segments in the new status's
            // colour.
            if (addingCarStatus == carStatus)
            {
                lastTrack.add(trackPointList);
                
                // Whatever is still in the list after Track.add becomes new segments; if nothing
                // is left, no segment is built and no adding event fires.
                if (trackPointList == null || trackPointList.size() <= 0)
                    return;
            }
            else
                carStatus = addingCarStatus;
            
            // The last point of the last segment is put at the head of the new points, so the
            // first new segment starts where the old route ends.
            GeoPoint[] trackPoints = lastTrack.getWayData();
            if (trackPoints != null && trackPoints.length > 0)
            {
                trackPointList.add(0
                                   , trackPoints[trackPoints.length - 1]);
            }
        }
        
        List<Track> addedTracks = buildTracks(trackPointList, isShowTrack);
        
        addTracks(addedTracks);
    }
    
    /**
     * Appends points that each carry their own status. Leading points whose status matches
     * carStatus are offered one at a time to the last segment. The rest, with their statuses
     * shifted to stay aligned with the points, are split into new segments by the per-point
     * buildTracks.
     */
    public synchronized void addTracks(List<GeoPoint> trackPointList
                                       , String[] hintTexts 
                                       , boolean[] accOnArray
                                       , int[] carStatuses
                                       , boolean[] gpsValidArray
                                       , boolean[] isFillArray
                                       , double[] directions
                                       , boolean isShowTrack)
    {
        if (trackPointList == null || trackPointList.size() <= 0)
            throw new IllegalArgumentException(
                    "\u8f68\u8ff9\u70b9\u5217\u8868\u65e0\u6548\uff01");
        
        if (tracks != null && tracks.size() > 0)
        {
            int updatedSize = tracks.size();
            for (int i = 0; i < updatedSize; i++)
            {
                Track updatedTrack = tracks.get(i);
                if (updatedTrack != null)
                    updatedTrack.setVisible(isShowTrack);
            }
            
            Track lastTrack = tracks.get(updatedSize - 1);
            
            int preAddingTrackPointCount = trackPointList.size();
            if (carStatuses != null && carStatuses.length > 0)
            {
                // 状态少于轨迹点时，其余的点沿用最后一个状态
                int carStatusCount = carStatuses.length;
                // For example, statuses {1,2} with 4 points become {1,2,2,2}. A longer status
                // array keeps its length.
                carStatuses = Arrays.copyOf(carStatuses, Math.max(carStatusCount, preAddingTrackPointCount));
                Arrays.fill(carStatuses, carStatusCount, carStatuses.length, carStatuses[carStatusCount - 1]);
                
                int addingCarStatus;
                GeoPoint trackPoint;
                // Always reads the current head of the list, because each point the last segment
                // accepts is removed from it. The first status that differs from carStatus stops
                // the loop.
                for (int i = 0; i < preAddingTrackPointCount; i++)
                {
                    addingCarStatus = carStatuses[i];
                    trackPoint = trackPointList.get(0);
                    
                    if (addingCarStatus == carStatus)
                    {
                        List<GeoPoint> singleTrackPointList = 
                                new ArrayList<GeoPoint>();
                        singleTrackPointList.add(trackPoint);
                        if (lastTrack.add(singleTrackPointList))
                        {
                            trackPointList.remove(trackPoint);
                        }
                    }
                    else
                        break;
                }
            }
            
            // Every point was absorbed by the last segment, so nothing remains to build.
            if (trackPointList == null || trackPointList.size() <= 0)
                return;
            
            // Drops the statuses of the absorbed points. For example, with 5 points of which 2
            // were absorbed, the start index is 2 and the remaining statuses are
            // carStatuses[2..4].
            int addedTrackPointCount = trackPointList.size();
            int remainCarStatusStartIdx = 
                    preAddingTrackPointCount - addedTrackPointCount;
            if (remainCarStatusStartIdx > 0 
                && carStatuses != null && carStatuses.length > 0)
            {
                int[] remainCarStatuses = new int[addedTrackPointCount];
                System.arraycopy(carStatuses
                                 , remainCarStatusStartIdx
                                 , remainCarStatuses
                                 , 0
                                 , remainCarStatuses.length);
                carStatuses = remainCarStatuses;
            }
            
            GeoPoint[] trackPoints = lastTrack.getWayData();
            if (trackPoints != null && trackPoints.length > 0)
            {
                // A joint point is inserted at the head, so the status array also gets a new first
                // entry copied from its old first entry. This keeps status i paired with point i:
                // {2,2,3} becomes {2,2,2,3}.
                trackPointList.add(0
                                   , trackPoints[trackPoints.length - 1]);
                if (carStatuses != null && carStatuses.length > 0)
                {
                    int[] connectingCarstatuses = 
                            new int[trackPointList.size()];
                    System.arraycopy(carStatuses
                                     , 0
                                     , connectingCarstatuses
                                     , 1
                                     , carStatuses.length);
                    connectingCarstatuses[0] = carStatuses[0];
                    carStatuses = connectingCarstatuses;
                }
            }
        }
        
        List<Track> addedTracks = buildTracks(trackPointList
                                              , hintTexts
                                              , accOnArray
                                              , carStatuses
                                              , gpsValidArray
                                              , isFillArray
                                              , directions
                                              , isShowTrack);
        
        addTracks(addedTracks);
    }
    
    /**
     * A null argument throws NullPointerException. The given segments are appended in order, and
     * the adding event carries this same list object.
     */
    public synchronized void addTracks(List<Track> addingTracks)
    {
        if (addingTracks == null)
            throw new NullPointerException("\u8981\u6dfb\u52a0\u7684\u8f68\u8ff9\u65e0\u6548\uff01");
        
        if (tracks == null)
            tracks = new ArrayList<Track>();
        
        tracks.addAll(addingTracks);
        
        activateTracksAddingEvent(addingTracks);
    }
    
    /**
     * Resets the route to just the current location. The last segment keeps only its final point,
     * and every earlier segment is removed. Returns false only when there are no segments.
     */
    public synchronized boolean clearTracks()
    {
        boolean result = false;
        
        if (tracks != null && tracks.size() > 0)
        {
            result = true;
            
            int tracksSize = tracks.size();
            Track lastTrack = tracks.get(tracksSize - 1);
            
            GeoPoint[] lastTrackPoints = lastTrack.getWayData();
            if (lastTrackPoints.length > 0)
            {
                GeoPoint lastPoint = lastTrackPoints[lastTrackPoints.length - 1];
                lastTrackPoints = new GeoPoint[1];
                lastTrackPoints[0] = lastPoint;
                lastTrack.setWayData(lastTrackPoints);
            }
            
            // Segments are removed from the second-to-last down to the first, so the removing
            // event lists them in reverse route order.
            if (tracksSize > 1)
            {
                Track removingTrack = null;
                List<Track> removingTracks = new ArrayList<Track>();
                for (int i = tracksSize - 2; i >= 0; i--)
                {
                    removingTrack = tracks.remove(i);
                    if (removingTrack != null)
                        removingTracks.add(removingTrack);
                }
                
                activateTracksRemovingEvent(removingTracks);
            }
        }
        
        return result;
    }
    
    // 保留起始至指定索引的轨迹点，删除其后的轨迹点
    public synchronized boolean removeTrackPointTo(int index)
    {
        if (index < 0)
            throw new InvalidParameterException(
                    "\u8f68\u8ff9\u70b9\u7d22\u5f15\u65e0\u6548\uff01");
        
        int trackSize = tracks.size();
        
        Track track = null;
        GeoPoint[] oldTrackPoints = null;
        GeoPoint[] newTrackPoints = null;
        
        int oldTrackPointSize;
        int newTrackPointSize;
        int oldTrackPointLastIndx;
        
        boolean result = false;
        
        for (int i = 0; i < trackSize; i++)
        {
            track = tracks.get(i);
            if (track == null)
                continue;
            
            oldTrackPoints = track.getWayData();
            if (oldTrackPoints == null || oldTrackPoints.length <= 0)
                continue;
            
            oldTrackPointSize = oldTrackPoints.length;
            oldTrackPointLastIndx = oldTrackPointSize - 1;
            
            int j = 0, k;
            // The index falls inside this segment. Points up to it are kept, and every later
            // segment is removed and reported through the removing event.
            if (index <= oldTrackPointLastIndx)
            {
                result = true;
                
                newTrackPointSize = index + 1;
                newTrackPoints = new GeoPoint[newTrackPointSize];
                
                for (k = 0; k <= index; k++)
                {
                    newTrackPoints[j] = oldTrackPoints[k];
                    j++;
                }
                
                List<Track> removingTracks = null;
                int trackCount = tracks.size();
                if (trackCount > i)
                {
                    removingTracks = new ArrayList<Track>();
                    for (int l = trackCount - 1; l > i; l--)
                    {
                        Track removingTrack = tracks.remove(l);
                        if (removingTrack != null)
                            removingTracks.add(removingTrack);
                    }
                    
                    activateTracksRemovingEvent(removingTracks);
                }
                
                // The marker is moved to a copy of the new last point. setPoint then rewrites that
                // same point in this segment, which is now the last segment.
                track.setWayData(newTrackPoints);
                
                GeoPoint newLastGeoPoint = newTrackPoints[index];
                setPoint(new GeoPoint(newLastGeoPoint.getLatitude(), 
                                      newLastGeoPoint.getLongitude()));
                
                break;
            }
            else
            {
                // Converts the index to the next segment's local index; the +1 accounts for the
                // shared first point. With a 5-point first segment, index 6 becomes 6-5+1=2, which
                // is that segment's third point and global 6.
                index = index - oldTrackPointSize + 1;
                if (index < 0)
                    break;
            }
        }
        
        return result;
    }
    
    // 删除指定索引下的轨迹点
    public synchronized boolean removeTrackPoint(int index)
    {
        if (index < 0)
            throw new InvalidParameterException(
                    "\u8f68\u8ff9\u70b9\u7d22\u5f15\u65e0\u6548\uff01");
        
        int trackSize = tracks.size();
        
        Track track = null;
        GeoPoint[] oldTrackPoints = null;
        GeoPoint[] newTrackPoints = null;
        
        int oldTrackPointSize;
        int newTrackPointSize;
        int oldTrackPointLastIndx;
        
        boolean result = false;
        
        for (int i = 0; i < trackSize; i++)
        {
            track = tracks.get(i);
            if (track == null)
                continue;
            
            oldTrackPoints = track.getWayData();
            if (oldTrackPoints == null || oldTrackPoints.length <= 0)
                continue;
            
            oldTrackPointSize = oldTrackPoints.length;
            oldTrackPointLastIndx = oldTrackPointSize - 1;
            
            int j = 0, k;
            // Removes an inner point: the segment is copied without it, so it shrinks by one and
            // no other segment changes.
            if (index < oldTrackPointLastIndx)
            {
                result = true;
                
                newTrackPointSize = oldTrackPointLastIndx;
                newTrackPoints = new GeoPoint[newTrackPointSize];
                
                for (k = 0; k < index; k++)
                {
                    newTrackPoints[j] = oldTrackPoints[k];
                    j++;
                }
                
                for (k = index + 1; k < oldTrackPointSize; k++)
                {
                    newTrackPoints[j] = oldTrackPoints[k];
                    j++;
                }
                
                track.setWayData(newTrackPoints);
                
                break;
            }
            else if (index == oldTrackPointLastIndx)
            {
                result = true;
                
                newTrackPointSize = oldTrackPointLastIndx;
                newTrackPoints = new GeoPoint[newTrackPointSize];
                
                for (k = 0; k < oldTrackPointLastIndx; k++)
                {
                    newTrackPoints[j] = oldTrackPoints[k];
                    j++;
                }
                
                track.setWayData(newTrackPoints);
                
                if (i != trackSize - 1)
                {
                    Track nextTrack = tracks.get(i + 1);
                    
                    GeoPoint[] oldNextTrackPoints = nextTrack.getWayData();
                    int nextTrackPointsLen = oldNextTrackPoints.length;
                    GeoPoint[] newNextTrackPoints = 
                            new GeoPoint[nextTrackPointsLen];
                    newNextTrackPoints[0] = 
                            newTrackPoints[oldTrackPointLastIndx - 1];
                    
                    for (k = 1; k < nextTrackPointsLen; k++)
                        newNextTrackPoints[k] = oldNextTrackPoints[k];
                    
                    nextTrack.setWayData(newNextTrackPoints);
                }
                else if (index > 0)
                {
                    GeoPoint newLastGeoPoint = newTrackPoints[index - 1];
                    setPoint(new GeoPoint(newLastGeoPoint.getLatitude(), 
                                          newLastGeoPoint.getLongitude()));
                }
                
                break;
            }
            else
            {
                index = index - oldTrackPointSize + 1;
                if (index < 0)
                    break;
            }
        }
        
        return result;
    }
    
    /**
     * No null check: a null listener is stored and would fail when the next event is raised.
     */
    public synchronized void addTracksAddingListener(
            TracksAddingListener tracksAddingListener)
    {
        tracksAddingListeners.add(tracksAddingListener);
    }
    
    public synchronized void addTracksRemovingListener(
            TracksRemovingListener tracksRemovingListener)
    {
        tracksRemovingListeners.add(tracksRemovingListener);
    }
    
    /**
     * Each listener gets its own event object, but all of them wrap the same list, which is the
     * list passed to addTracks.
     */
    public synchronized void activateTracksAddingEvent(
            List<Track> addingTracks)
    {
        if (tracksAddingListeners.size() > 0)
        {
            for (TracksAddingListener tracksAddingListener : 
                 tracksAddingListeners)
            {
                tracksAddingListener.onAdding(
                        new TracksAddingEvent(addingTracks));
            }
        }
    }
    
    public synchronized void activateTracksRemovingEvent(
            List<Track> removingTracks)
    {
        if (tracksRemovingListeners.size() > 0)
        {
            for (TracksRemovingListener tracksRemovingListener : 
                 tracksRemovingListeners)
            {
                tracksRemovingListener.onRemoving(
                        new TracksRemovingEvent(removingTracks));
            }
        }
    }
    
    /**
     * Regenerates the marker and label paints from the current flags. The highlight symbol is
     * rebuilt only while the car is current; it is not cleared here when the car is not current.
     */
    protected void buildInfo()
    {
        Drawable carSymbol = CarSymbolizer.buildSymbol(this.carStatus
                                                       , this.isFill
                                                       , this.gpsValid
                                                       , this.accOn
                                                       , this.direction);
        setMarker(carSymbol);
        
        if (isCurrent)
        {
            Drawable currentCarFlagSymbol = 
                    CarSymbolizer.buildCurrentFlagSymbol(carStatus
                                                         , isFill
                                                         , gpsValid);
            setHighlightSymbol(currentCarFlagSymbol);
        }
        
        Paint plateNumPaint = CarSymbolizer.buildPlateNumPaint();
        setLabelPaint(plateNumPaint);
        
        Paint plateNumBackPaint = 
                CarSymbolizer.buildPlateNumBackPaint(carStatus, 
                                                     isFill, gpsValid);
        setLabelBackPaint(plateNumBackPaint);
    }
    
    /**
     * Cuts points into segments of at most limitedSize points. Null points are skipped, and one
     * Paint, built from the current carStatus, is shared by every segment. With limit 3 and p0..p5
     * it gives {p0,p1,p2}, {p2,p3,p4} and {p4,p5}.
     */
    private List<Track> buildTracks(List<GeoPoint> trackPointList
                                    , boolean isShowTrack)
    {
        if (trackPointList == null || trackPointList.size() <= 0)
            throw new IllegalArgumentException(
                    "\u8f68\u8ff9\u70b9\u5217\u8868\u65e0\u6548\uff01");
        
        int limitedSize = Track.getLimitedSize(); 
        
        int trackPointIdx = 0;
        int trackPointListSize = trackPointList.size();
        
        List<Track> tracks = new ArrayList<Track>();
        List<GeoPoint> subTrackPointList = new ArrayList<GeoPoint>();
        GeoPoint trackPoint;
        
        Track track;
        int j = 0;
        GeoPoint[] subTrackPoints;
        Paint trackPaintFill = CarSymbolizer.buildTrackPaint(this.carStatus);
        for (int i = trackPointIdx; i < trackPointListSize; i++)
        {
            trackPoint = trackPointList.get(i);
            if (trackPoint == null)
                continue;
            
            // j always equals the size of subTrackPointList, so subTrackPoints[j - 1] below is the
            // last point of the segment just closed.
            if (j < limitedSize)
            {
                subTrackPointList.add(trackPoint);
                j++;
            }
            else
            {
                track = new Track();
                subTrackPoints = 
                        subTrackPointList.toArray(
                                new GeoPoint[subTrackPointList.size()]);
                if (subTrackPoints != null && subTrackPoints.length > 0)
                {
                    track.setWayData(subTrackPoints);
                    track.setPaint(trackPaintFill, null);
                    track.setVisible(isShowTrack);
                    tracks.add(track);
                    
                    subTrackPointList = new ArrayList<GeoPoint>();
                    // The new segment begins with the closed segment's last point and then the
                    // current point, which keeps the route connected. That is why j restarts at 2.
                    subTrackPointList.add(subTrackPoints[j - 1]);
                    subTrackPointList.add(trackPoint);
                    
                    j = 2;
                }
                else
                {
                    // Reached only when limitedSize is zero or less: nothing has been collected
                    // yet, so the point starts a one-point list.
                    subTrackPointList = new ArrayList<GeoPoint>();
                    subTrackPointList.add(trackPoint);
                    
                    j = 1;
                }
            }
        }
        
        // The open segment is always appended, even when it is empty because every point was null.
        track = new Track();
        subTrackPoints = subTrackPointList.toArray(
            new GeoPoint[subTrackPointList.size()]);
        track.setWayData(subTrackPoints);
        track.setPaint(trackPaintFill, null);
        track.setVisible(isShowTrack);
        tracks.add(track);
        
        return tracks;
    }
    
    /**
     * Works like the simpler buildTracks, but also starts a new segment wherever a point's status
     * differs from carStatus. It paints each closed segment with the status it was built under,
     * and leaves this.carStatus set to the status of the last point it processed.
     */
    private List<Track> buildTracks(List<GeoPoint> trackPointList
                                    , String[] hintTexts 
                                    , boolean[] accOnArray
                                    , int[] carStatuses
                                    , boolean[] gpsValidArray
                                    , boolean[] isFillArray
                                    , double[] directions
                                    , boolean isShowTrack)
    {
        if (trackPointList == null || trackPointList.size() <= 0)
            throw new IllegalArgumentException(
                    "\u8f68\u8ff9\u70b9\u5217\u8868\u65e0\u6548\uff01");
        
        int limitedSize = Track.getLimitedSize(); 
        
        int trackPointIdx = 0;
        int trackPointListSize = trackPointList.size();
        
        List<Track> tracks = new ArrayList<Track>();
        List<GeoPoint> subTrackPointList = new ArrayList<GeoPoint>();
        GeoPoint trackPoint;
        
        int track_j = 0; //子轨迹中采点个数 最多为limitedSize
        int newCarStatus;
        
        Track track;
        GeoPoint[] subTrackPoints;
        Paint trackPaintFill;
        for (int i = trackPointIdx; i < trackPointListSize; i++)
        {
            trackPoint = trackPointList.get(i);
            if (trackPoint == null)
                continue;
            
            // A point's status is its own entry in the array. A null or empty array means the
            // current carStatus, and an array that is too short repeats its last entry.
            if (carStatuses != null && i < carStatuses.length)
                newCarStatus = carStatuses[i];
            else if (carStatuses == null || carStatuses.length <= 0)
                newCarStatus = this.carStatus;
            else 
                newCarStatus = carStatuses[carStatuses.length - 1];
            
            // Statuses {1,1,2,2} with carStatus 1 and a large limit give {p0,p1} painted for
            // status 1 and {p1,p2,p3} painted for status 2. The colour change begins at joint p1.
            if (track_j < limitedSize 
                && newCarStatus == this.carStatus)
            {
                subTrackPointList.add(trackPoint);
                track_j++;
            }
            else
            {
                track = new Track();
                subTrackPoints = 
                        subTrackPointList.toArray(
                                new GeoPoint[subTrackPointList.size()]);
                if (subTrackPoints != null && subTrackPoints.length > 0)
                {
                    track.setWayData(subTrackPoints);
                    
                    trackPaintFill = 
                            CarSymbolizer.buildTrackPaint(this.carStatus);
                    track.setPaint(trackPaintFill, null);
                    track.setVisible(isShowTrack);
                    tracks.add(track);
                    
                    subTrackPointList = new ArrayList<GeoPoint>();
                    subTrackPointList.add(subTrackPoints[track_j - 1]);
                    subTrackPointList.add(trackPoint);
                    
                    track_j = 2;
                }
                else
                {
                    subTrackPointList = new ArrayList<GeoPoint>();
                    subTrackPointList.add(trackPoint);
                    
                    track_j = 1;
                }
                
                // Updated only after the closed segment has been painted with the old status. When
                // the split is caused by the size limit alone, the value is unchanged.
                this.carStatus = newCarStatus;
            }
        }
        
        track = new Track();
        subTrackPoints = subTrackPointList.toArray(
            new GeoPoint[subTrackPointList.size()]);
        track.setWayData(subTrackPoints);
        
        // The last segment takes the status of the final point processed.
        trackPaintFill = CarSymbolizer.buildTrackPaint(this.carStatus);
        track.setPaint(trackPaintFill, null);
        
        track.setVisible(isShowTrack);
        tracks.add(track);
        
        return tracks;
    }
    
    /**
     * Angle in degrees, in [0, 360), of the vector from preLoc to curLoc, with longitude as x and
     * latitude as y, measured counterclockwise from east. Returns 0 when either point is null,
     * when the points coincide, or when the vector points due east.
     */
    private double calculateDirection(
            GeoPoint curLoc
            , GeoPoint preLoc) // 以当前点和上一点构造的矢量的朝向值
    {
        double directionDegree = 0.0;
        
        if (preLoc == null || curLoc == null)
            return directionDegree;
            
        double dX = curLoc.getLongitude() - preLoc.getLongitude();
        double dY = curLoc.getLatitude() - preLoc.getLatitude();
        
        // [0, 360)
        if (dX == 0)   // dX == 0
        {
            if (dY > 0) // dY > 0
                directionDegree = 90;   // 正北
            else if (dY < 0)    // dY < 0
                directionDegree = 270;   // 正南
            // DY == 0
        }
        else if (dY == 0)  // dY == 0, dX != 0
        {
            if (dX < 0)
                directionDegree = 180;
            // dX > 0
        }
        else
        {
            // dX != 0, dY != 0
            // atan结果位不大于90度
            double directionArc = Math.atan(dY / dX);
            
            directionDegree = directionArc * 180 / Math.PI;
            if (directionDegree > 0) // 第一、三象限向量
            {
                if (dY > 0) // 第一象限向量
                {
                    // 介于(0, 90)的值
                }
                else    // 第三象限向量
                    directionDegree += 180;
            }
            else    // 第二、四象限向量
            {
                if (dY > 0) // 第二象限向量
                    directionDegree += 180;
                else    // 第四象限向量
                    directionDegree += 360;
            }
        }
        
        return directionDegree;
    }

}
