/*
 * Shows the Jack character sprite and slides it down from above the screen into place. It then
 * gives the sprite a Box2D body so it floats around a resting point taken from Settings and the
 * home screen height. A towel animation and a separately supplied bottom sprite hang on Jack as
 * children, and touches on either one animate the bottom. A character change removes the body and
 * slides Jack off the top. Then, on the update thread, it unloads the old sprite, loads the new
 * character, restarts and reattaches the bottom. addBottom must run before touches, character
 * updates or float updates use mBottomJack.
 */
package com.talralia.jack.ui.elements;

import android.content.Context;
import android.os.Handler;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.talralia.baselw.images.Image;
import com.talralia.baselw.images.ImageCollection;
import com.talralia.baselw.images.ImageElement;
import com.talralia.baselw.settings.ScreenSettings;
import com.talralia.baselw.utils.IEntityModifierEndListener;
import com.talralia.jack.JackLWService;
import com.talralia.jack.settings.Settings;
import com.talralia.jack.utils.SMLog;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.shader.PositionTextureCoordinatesShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.EaseExponentialIn;

public class TopJackElement extends ImageElement {

  private JackSprite mJackSprite;
  private TowelAnimationElement mTowelAnimation;
  private BottomJackAnimationElement mBottomJack = null;
  private boolean mIsUpdatingCharacter = false;
  private PhysicsWorld mPhysicsWorld;

  @Override
  protected int getX() {
 
    // Reads mJackSprite's scaled size, so it only works after createElement has built the sprite.
    return (int) ((mScreenSettings.getCameraWidth() / 2) - (mJackSprite.getWidthScaled() / 2));

  }

  @Override
  protected int getY() {
    // Starts Jack one and a half of his own heights above y = 0, so he is fully off screen before
    // he slides in.
    return  (int) (-mJackSprite.getHeightScaled() * 1.5f);
   
  }

  @Override
  public void loadResources(int position) {
 
      loadElementResourcesFromBitmap(position);
      // The towel's sprite is null until its startElement runs, so towel textures load only on the
      // first call. Later character reloads keep the existing towel.
      if (mTowelAnimation.getSprite() == null) {
        mTowelAnimation.loadResources(0);
        SMLog.log("Loading Towel Resources");
      } 
    
  }

  /**
   * <p>
   * <b>Overview:</b>
   * </p>
   * <p>
   * Constructor
   * </p>
   * 
   * @param context
   * @param engine
   * @param screenSettings
   * @param sceneHandler
   * @param layer
   */
  public TopJackElement(Context context, Engine engine, ScreenSettings screenSettings,
                        Handler sceneHandler, int layer, PhysicsWorld physicsWorld) {
    super(context, engine, screenSettings, sceneHandler, layer);
  
    // Six character images keyed 0 to 5.
    mImageCollection = new FGCollection();
    mPhysicsWorld = physicsWorld;

    // The towel animation element is created here and attached to Jack as a child sprite.
    mTowelAnimation = new TowelAnimationElement(mContext, mEngine, mScreenSettings, mSceneHandler,
                                                1, 172, 126, 5);
    
    
  }

  @Override
  public void startElement() {


    // Set on every start and cleared only when a character change finishes, so after the first
    // start it stays true until an update completes.
    mIsUpdatingCharacter = true;
    createElement(true);
    addElementToScene();
    // The towel sprite is created only once
    if (mTowelAnimation.getSprite() == null) {
      mTowelAnimation.startElement();
      SMLog.log("Creating Towel Sprite");
    }
    // Only the default character gets the towel attached.
    if (Settings.getInstance().getCurrentCharacter() == Settings.CHARACTER_DEFAULT) {
      addTowel();
    }
   

    // slide jack down from the top of the screen
    // use back ease out to allow jack to overshoot and settle
    float middleX = Settings.getInstance().getXOffset()  - (mJackSprite.getWidthScaled() / 2);
    // The horizontal target is the same point the physics float pulls toward, so the body starts
    // near horizontal balance.
    float middleY = (mScreenSettings.getCameraHeight() / 2) - (mJackSprite.getHeightScaled() / 2);
    PathModifier.Path p = new PathModifier.Path(2).to(mJackSprite.getX(), mJackSprite.getY()).to(
                            middleX, middleY);

    IEntityModifierEndListener listener = new IEntityModifierEndListener() {
      @Override
      public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        // The body is added only after the slide ends. A connected body would drive the sprite's
        // position and fight the path.
        mJackSprite.addBody();
        mSceneHandler.sendEmptyMessage(JackLWService.SceneHandler.TALK_ABOUT_BEAUTY);
      }
    };

    // Two seconds with back-out easing, so Jack passes the target slightly and settles back.
    PathModifier mod = new PathModifier(2.0f, p, listener, EaseBackOut.getInstance());

    mJackSprite.registerEntityModifier(mod);
  }

  @Override
  public void stopElement() {
   
    removeElement();
  }

  public Sprite getSprite() {
    return mJackSprite;
  }
  
  public void addBottom(BottomJackAnimationElement bottom) {
    Sprite bottomSprite= bottom.getSprite();
    mBottomJack = bottom;
    // Places the bottom 33.9% of the way across Jack and 2 px above his lower edge, so the two
    // overlap slightly. Z-index -1 keeps it behind Jack.
    bottomSprite.setPosition(mJackSprite.getWidthScaled() * .339f, mJackSprite.getHeightScaled()- 2f);
    bottomSprite.setZIndex(-1);
    mJackSprite.attachChild(bottomSprite);
    // Z-index changes only take effect once the children are sorted, on Jack for his children and
    // on the scene for its own.
    mJackSprite.sortChildren();
    mEngine.getScene().sortChildren();
  }

  /**
   * Process Jack Clicks
   */
  public boolean processTouch(int type, float touchX, float touchY) {
    boolean returnResult = false;
    // mBottomJack must already be set by addBottom. A touch on either sprite counts as a touch on
    // Jack.
    if (mJackSprite.contains(touchX, touchY)
        || mBottomJack.getSprite().contains(touchX,touchY)) {
      SMLog.log("Jack Touched");
      mJackSprite.processTouch();
      returnResult = true;
    }
    return returnResult;

   }
  

  public void updateJackCharacter() {
    SMLog.log("Updating Jack Character!");
    mIsUpdatingCharacter = true;

    // The body is destroyed on the update thread so the physics world is not changed outside its
    // own step. This also stops the connector from overriding the upward slide.
    mEngine.runOnUpdateThread(new Runnable() {
      public void run() {
        mJackSprite.destroyBody(); 
      }
    });
    // Ends above y = 0 by Jack's and the bottom's heights together. For example, 400 + 120 gives
    // -520, so both leave the screen.
    float endY = -(mJackSprite.getHeightScaled() + mBottomJack.getSprite().getHeightScaled());
    float endX = mJackSprite.getX();
    PathModifier.Path p = new PathModifier.Path(2).to(mJackSprite.getX(), mJackSprite.getY()).to(
                            endX, endY);

    IEntityModifierEndListener listener = new IEntityModifierEndListener() {
      @Override
      public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

        SMLog.log("Removing Sprite, unloading memory, loading next character");
        // The swap runs on the update thread because it detaches, unloads and creates scene
        // entities.
        mEngine.runOnUpdateThread(new Runnable() {
          public void run() {
            Sprite towel = mTowelAnimation.getSprite();

            int nextCharacter = Settings.getInstance().getCurrentCharacter();
            // Children are detached before the old sprite is removed. AndEngine will not attach an
            // entity that still has a parent, and both children may be attached to the new sprite.
            mJackSprite.detachChild(mBottomJack.getSprite());
            if (towel != null && towel.hasParent())
              mJackSprite.detachChild(towel);
            removeElement();
            // The character is read from Settings when the slide ends, so that value decides which
            // image is loaded.
            loadResources(nextCharacter);
            startElement();
            addBottom(mBottomJack);
            mIsUpdatingCharacter = false;
            mSceneHandler.sendEmptyMessage(JackLWService.SceneHandler.UPDATE_BALLOON);
           
            
          }
        });

      }
    };

    // One second with exponential-in easing, so Jack starts slowly and speeds up off the top.
    PathModifier mod = new PathModifier(1, p, listener, EaseExponentialIn.getInstance());

    mJackSprite.registerEntityModifier(mod);

  }

  @Override
  protected int getHeight() {
    // A fixed share of camera height; for example, 1280 gives 408 px. Width then follows the
    // image's proportions.
    return (int) (0.319375f * mScreenSettings.getCameraHeight());
  }

  @Override
  protected int getWidth() {
    return getWidthProportional();
  }
  
  private void addTowel() {
    Sprite towel = mTowelAnimation.getSprite();
    // Z-index 1 draws the towel over Jack, while the bottom at -1 stays behind him.
    towel.setZIndex(1);
    towel.setPosition(
         mJackSprite.getWidthScaled() * .5729167f ,
         mJackSprite.getHeightScaled() * .472813253f);
    mJackSprite.attachChild(towel);
    // The towel element hides its sprite when started, so it is shown here once attached.
    towel.setVisible(true);
    
  }

  @Override
  protected void createElement(boolean dither) {

    if (dither) {
      // Built at the origin and moved afterwards, because getX and getY need this sprite's size.
      mJackSprite = new JackSprite(0, 0, getWidth(), getHeight(), mTextureRegion,
                                   mEngine.getVertexBufferObjectManager()) {
        @Override
        protected void preDraw(GLState pGLState, Camera pCamera) {
          super.preDraw(pGLState, pCamera);
          // Dithering is turned on after the normal pre-draw state is set, for this sprite's
          // draws.
          pGLState.enableDither();
        }
      };
    } else {
      mJackSprite = new JackSprite(0, 0, getWidth(), getHeight(), mTextureRegion,
                                   mEngine.getVertexBufferObjectManager());
    }

    mJackSprite.setPosition(getX(), getY());
    mJackSprite.setZIndex(mLayer);
  }

  @Override
  protected void addElementToScene() {
    mEngine.getScene().attachChild(mJackSprite);
  }

  
  @Override
  protected void removeElement() {
    // Modifiers and handlers are cleared first, so no pending slide or its listener runs on the
    // sprite being unloaded.
    mJackSprite.clearEntityModifiers();
   mJackSprite.clearUpdateHandlers();
    // Releases the current character's bitmap sources and texture before the sprite itself is
    // unloaded.
    mTextureAtlas.clearTextureAtlasSources();
    
    mTextureRegion.getTexture().unload();
 
    unloadSprite(mJackSprite);
  }
  
  private class JackSprite extends Sprite {

    
    
    private final float HORIZONTAL_FORCE = 2;
    private final float VERTICAL_FORCE = 10;
    private final float mVerticalForce;
    private Body mBody = null;
    private boolean isMovingRight = false;
    private Settings mSettings;
    private float mYFloatingPoint;
    private PhysicsConnector mConnector;
    
    
    public JackSprite(float pX, float pY, float pWidth, float pHeight,
        ITextureRegion pTextureRegion,VertexBufferObjectManager vertexBufferObject) {
      super(pX, pY, pWidth, pHeight, pTextureRegion, vertexBufferObject, PositionTextureCoordinatesShaderProgram.getInstance());
      mSettings = Settings.getInstance();
      // The resting height comes from the home screen height and the sprite's height at
      // construction.
      mYFloatingPoint = ( mScreenSettings.getHomeScreenHeight() /  2) - (getHeightScaled() / 2);
      // Scales the upward impulse with screen height; for example, 10 × 0.00125 × 1280 gives 16.
      mVerticalForce = VERTICAL_FORCE * .00125f * mScreenSettings.getCameraHeight();
      SMLog.log("Floating Point X = " + mSettings.getXOffset() + " Y = " + mYFloatingPoint);
    }
    
    public void addBody()  {
      // Density 1, no elasticity, friction 0.1.
      final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1,0,0.1f);
      mBody = PhysicsFactory.createBoxBody(mPhysicsWorld, this, BodyDef.BodyType.DynamicBody, objectFixtureDef);
     
      // The connector copies the body's position and rotation onto the sprite on each physics
      // step.
      mConnector = new PhysicsConnector(this, mBody, true, true);
      mPhysicsWorld.registerPhysicsConnector(mConnector);

      mBody.setActive(true);
      this.setUserData(mBody);

       
    }
    
    public void destroyBody() {
      // Does nothing when there is no body, so a second call, or a call before the slide-in ends,
      // has no effect.
      if (mBody != null) {
        mPhysicsWorld.unregisterPhysicsConnector(mConnector);
        mPhysicsWorld.destroyBody(mBody);
        mBody = null;
    }
    }
    
    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        boolean currentToRight = false;
        if (mBody != null) {
          
          final Vector2 vel = mBody.getLinearVelocity(); 
          
          // push Jack back up while he is below his floating point
          if ((getY() > mYFloatingPoint) && (vel.y >= -1.5f)) {
            
            // Applied on every frame while Jack is below the resting point and not already rising
            // faster than 1.5, so the pushes repeat until he climbs.
            mBody.applyLinearImpulse(new Vector2(0, -mVerticalForce), mBody.getWorldCenter());
           
                     
            if (vel.y <= 0) {
              // Animates the bottom when a push lands while Jack is not moving down.
              mBottomJack.animate(40, false);
            }
          
          }
    
          // pull Jack horizontally towards his floating point
          float currentX = getX();
          // The same horizontal target as the slide-in end point. Being exactly on it counts as
          // being on the left.
          float floatingX = mSettings.getXOffset() - (getWidthScaled() / 2);
          if (currentX> floatingX ) {
            currentToRight = true;
          } 
          
          if (isMovingRight != currentToRight) {
            isMovingRight = currentToRight;
            // On crossing the target, horizontal velocity is zeroed and vertical velocity kept,
            // which damps the swing around the point.
            mBody.setLinearVelocity(0, vel.y);
          } else {
            // Otherwise a force grows with the distance and pulls toward the target. For example,
            // 30 px to the right gives a force of -60.
            float distance = Math.abs(getX() - floatingX);
            
            if (currentToRight) {
              mBody.applyForce(new Vector2(HORIZONTAL_FORCE * distance * -1 , 0), mBody.getWorldCenter());
            } else {
              mBody.applyForce(new Vector2(HORIZONTAL_FORCE * distance, 0), mBody.getWorldCenter());
            }
          } 
        }
    }
    
    public void processTouch() {
      // Touches act only once the body exists and Jack is below the top 20% of the camera height.
      if ((mBody != null) && (getY() > (mScreenSettings.getCameraHeight() * 0.2f))) {
       
        mBottomJack.animate(35, false);
        
      }
     
    }

  }
  
  private class FGCollection extends ImageCollection {

    FGCollection() {
      // Keys 0 to 5, each with the image's width and height.
      mAssets.put(0, new Image("top1.png", 384, 423));
      mAssets.put(1, new Image("top2.png", 384, 469));
      mAssets.put(2, new Image("top3.png", 384, 423));
      mAssets.put(3, new Image("top4.png", 384, 423));
      mAssets.put(4, new Image("top5.png", 384, 475));
      mAssets.put(5, new Image("top6.png", 384, 423));

    }
  }

}
